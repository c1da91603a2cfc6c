/*
 * Holds a flag and a message, plus a nested Data carrying the detail page URL and its title, all
 * reached through getters.
 */
package com.sybetro.pubmodle.Model.Output;

import java.io.Serializable;

/**
 * Product detail answer; an empty loanDetailURL means the native detail screen is used.
 */
public class ProductDetail {
    private boolean flag;
    private String msg;
    private Data data;

    public boolean getFlag() {
        return flag;
    }

    public String getMsg() {
        return msg;
    }

    public Data getData() {
        return data;
    }

    /**
     * Both fields are Strings, so a Data instance can be written whole by Java serialization.
     */
    public static class Data implements Serializable {
        private String loanDetailURL;
        private String loanDetailTitle;

        public String getLoanDetailURL() {
            return loanDetailURL;
        }

        public String getLoanDetailTitle() {
            return loanDetailTitle;
        }
    }
}
