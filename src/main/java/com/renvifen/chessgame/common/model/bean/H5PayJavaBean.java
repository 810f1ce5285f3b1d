/*
 * Holds the numeric code and the string data of a web payment answer, each read through a getter.
 */
package com.renvifen.chessgame.common.model.bean;

/**
 * The server's answer to a web payment: data is the page to open.
 */
public class H5PayJavaBean {
    private int code;
    private String data;

    public int getCode() {
        return code;
    }

    public String getData() {
        return data;
    }
}
