/*
 * Holds a numeric code and a list of entries. Each entry has a video address, a cover image
 * address and an introduction text, which VideoActivity shows as the title.
 */
package com.renvifen.chessgame.common.model.bean;

import java.util.List;

/**
 * A list of lesson videos or picture-text pages of one type.
 */
public class ChessData {
    private int code;
    /**
     * Stays null when the answer has no datas, which VideoActivity checks before copying it.
     */
    private List<DatasBean> datas;

    public int getCode() {
        return code;
    }

    public List<DatasBean> getDatas() {
        return datas;
    }

    public static class DatasBean {
        private String videoUrl;
        private String videoImg;
        private String introduce;

        public String getVideoUrl() {
            return videoUrl;
        }

        public String getVideoImg() {
            return videoImg;
        }

        public String getIntroduce() {
            return introduce;
        }
    }
}
