/*
 * Keeps the access token and openid of WeChat's token answer, the two values wxGetUserInfo takes.
 */
package com.renvifen.chessgame.common.model.bean;

/**
 * WeChat's access token answer.
 */
public class WxTokenJavaBean {
    private String access_token;
    private String openid;

    public String getAccess_token() {
        return access_token;
    }

    public String getOpenid() {
        return openid;
    }
}
