/*
 * Status part of an ApiResponse, filled by fastjson. HttpHelper's parsed requests test only
 * success and show message in a toast on failure. success stays false when the field is absent, so
 * a missing flag counts as failure.
 */
package com.sybetro.pubmodle.utils.network;

public class ResponseStatus {
    private String errorCode;
    private String message;
    private String tip;
    private String detail;

    private boolean success;

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getTip() {
        return tip;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }
}
