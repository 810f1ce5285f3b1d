/*
 * Holds the version check answer entirely as strings, code included, so a caller compares the code
 * as text rather than as a number.
 */
package com.renvifen.chessgame.common.model.bean;

/**
 * The server's answer to the version check: code "2" means a newer version at address.
 */
public class CheckVersionJavaBean {
    private String code;
    private String address;
    private String editionContent;

    public String getCode() {
        return code;
    }

    public String getAddress() {
        return address;
    }

    public String getEditionContent() {
        return editionContent;
    }
}
