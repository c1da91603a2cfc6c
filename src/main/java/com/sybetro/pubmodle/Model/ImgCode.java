/*
 * Read-only holder for a captcha reply: a string code, an int state, a message and the image
 * string, exposed only through getters with no setters.
 */
package com.sybetro.pubmodle.Model;

/**
 * Image captcha of a carrier-authentication step.
 */
public class ImgCode {
    private String code;
    private int state;
    private String message;
    private String captchaImg;

    public String getCode() {
        return code;
    }

    public int getState() {
        return state;
    }

    public String getMessage() {
        return message;
    }

    public String getCaptchaImg() {
        return captchaImg;
    }
}
