/*
 * Keeps the openid, nickname and head image address of WeChat's user info answer, matching the
 * three values wxLogin takes.
 */
package com.renvifen.chessgame.common.model.bean;

/**
 * WeChat's user info answer.
 */
public class WxUserInfoJavaBean {
    private String openid;
    private String nickname;
    private String headimgurl;

    public String getOpenid() {
        return openid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }
}
