/*
 * Two separate nested holders, Data with one url and Result with one message. Either may be null
 * when absent, so check it before reading.
 */
package com.sybetro.pubmodle.Model.ProductModelBeans;

/**
 * Where a product opens: data.url, or result.message when the server declines.
 */
public class DistributionBean {
    private Data data;
    private Result result;

    public Data getData() {
        return data;
    }

    public Result getResult() {
        return result;
    }

    public static class Data {
        private String url;

        public String getUrl() {
            return url;
        }
    }

    public static class Result {
        private String message;

        public String getMessage() {
            return message;
        }
    }
}
