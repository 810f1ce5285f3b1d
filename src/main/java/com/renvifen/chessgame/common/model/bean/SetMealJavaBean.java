/*
 * Holds a numeric code and the list of plans. Each plan carries two prices, a name and a
 * description, all as strings.
 */
package com.renvifen.chessgame.common.model.bean;

import java.util.List;

/**
 * The VIP plans.
 */
public class SetMealJavaBean {
    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Both prices stay strings, so any sum or comparison on them needs parsing first.
         */
        private String sjPrice;
        private String ckPrice;
        private String setmealName;
        private String setmealDescribe;

        public String getSjPrice() {
            return sjPrice;
        }

        public String getCkPrice() {
            return ckPrice;
        }

        public String getSetmealName() {
            return setmealName;
        }

        public String getSetmealDescribe() {
            return setmealDescribe;
        }
    }
}
