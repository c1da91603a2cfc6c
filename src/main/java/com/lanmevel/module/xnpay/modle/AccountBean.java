/*
 * Holds nine string fields of account and app context for the pages; it has setters but no
 * getters, so its values are read only by serializing the fields.
 */
package com.lanmevel.module.xnpay.modle;

/**
 * Account data handed to the H5 pages as JSON (Gson); the field names are the JSON keys.
 */
public class AccountBean {

    private String appId;
    private String token;
    private String returnUrl;
    private String smsChannel;
    private String channel;
    private String appName;
    private String appType;
    private String appParam;
    /**
     * Fields never set stay null, and Gson by default leaves null fields out of its JSON.
     */
    private String payNo;

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setReturnUrl(String returnUrl) {
        this.returnUrl = returnUrl;
    }

    public void setSmsChannel(String smsChannel) {
        this.smsChannel = smsChannel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setAppType(String appType) {
        this.appType = appType;
    }

    public void setAppParam(String appParam) {
        this.appParam = appParam;
    }

    public void setPayNo(String payNo) {
        this.payNo = payNo;
    }
}
