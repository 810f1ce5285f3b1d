/*
 * Carries the server's Alipay order string in body, with a getter and no setter.
 */
package com.renvifen.chessgame.common.activity.alipay;

/**
 * The server's Alipay order: body is the order string handed to PayTask.
 */
public class AlipayResult {
    private String body;

    public String getBody() {
        return body;
    }
}
