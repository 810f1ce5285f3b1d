/*
 * Pairs an image resource id with a caption text.
 */
package com.renvifen.chessgame.common.adapter;

/**
 * A tile: a drawable resource id, kept as a decimal string, and its caption.
 */
public class FgMainBean {
    private String image;
    private String content;

    /**
     * The int id is stored as its decimal text, so 42 becomes "42". A reader must parse it back
     * before using it as a resource.
     */
    public FgMainBean(int image, String content) {
        this.image = String.valueOf(image);
        this.content = content;
    }

    public String getImage() {
        return image;
    }

    public String getContent() {
        return content;
    }
}
