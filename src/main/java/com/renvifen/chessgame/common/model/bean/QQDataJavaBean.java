/*
 * Keeps the nickname and the figureurl_2 value of a QQ user answer, each read through a getter.
 */
package com.renvifen.chessgame.common.model.bean;

/**
 * QQ's user info: nickname and head picture.
 */
public class QQDataJavaBean {
    private String nickname;
    private String figureurl_2;

    public String getNickname() {
        return nickname;
    }

    public String getFigureurl_2() {
        return figureurl_2;
    }
}
