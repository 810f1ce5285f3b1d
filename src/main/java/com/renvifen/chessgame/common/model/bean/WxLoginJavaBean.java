/*
 * Holds the login answer's numeric code and a nested user whose only kept field is an int id, so
 * storing that id as text needs a conversion.
 */
package com.renvifen.chessgame.common.model.bean;

/**
 * The server's answer to a login: code 1 and the user's id.
 */
public class WxLoginJavaBean {
    private int code;
    private UserBean user;

    public int getCode() {
        return code;
    }

    public UserBean getUser() {
        return user;
    }

    public static class UserBean {
        private int id;

        public int getId() {
            return id;
        }
    }
}
