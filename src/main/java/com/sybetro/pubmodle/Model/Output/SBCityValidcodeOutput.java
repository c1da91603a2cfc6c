package com.sybetro.pubmodle.Model.Output;

/**
 * Refresh captcha: the image URL and the session token it belongs to.
 */
public class SBCityValidcodeOutput {
    private boolean flag;
    private String msg;
    private String imageCode;
    private String session_token;

    public boolean getFlag() {
        return flag;
    }

    public String getMsg() {
        return msg;
    }

    public String getImageCode() {
        return imageCode;
    }

    public String getSession_token() {
        return session_token;
    }
}
