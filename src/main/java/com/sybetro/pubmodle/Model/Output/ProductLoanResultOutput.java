/*
 * Answer wrapper with a flag, a message and a nested Data that holds the loan page address and its
 * title.
 */
package com.sybetro.pubmodle.Model.Output;

/**
 * Loan submit answer: the page that shows the loan and its title.
 */
public class ProductLoanResultOutput {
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

    public static class Data {
        /**
         * Spelled loanDetailUrl, not the loanDetailURL used in ProductDetail.Data, so the two are
         * distinct field names.
         */
        private String loanDetailUrl;
        private String title;

        public String getLoanDetailUrl() {
            return loanDetailUrl;
        }

        public String getTitle() {
            return title;
        }
    }
}
