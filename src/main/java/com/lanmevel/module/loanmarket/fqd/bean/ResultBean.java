/*
 * Holds one decoded answer from the loan-market backend. Result carries the outcome flag, code and
 * message. The payload stays as raw text in data, so any typed payload needs a second parse of
 * that text.
 */
package com.lanmevel.module.loanmarket.fqd.bean;

/**
 * Answer envelope of the loan-market backend: {"result":{"success","code","message"},"data":...}.
 * An object or array in data is kept as its JSON text.
 */
public class ResultBean {
    private Result result;
    /**
     * Payload text, not yet parsed; it stays null until set.
     */
    private String data;

    public Result getResult() {
        return result;
    }

    public void setResult(Result result) {
        this.result = result;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    /**
     * Status block of the envelope. success is false by default, so an answer that never sets it
     * reads as a failure.
     */
    public static class Result {
        private boolean success;
        private String code;
        private String message;

        public boolean isSuccess() {
            return success;
        }

        public void setSuccess(boolean success) {
            this.success = success;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }
    }
}
