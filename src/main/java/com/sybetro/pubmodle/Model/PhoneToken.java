package com.sybetro.pubmodle.Model;

/**
 * Carrier-authentication session: code "1" is an error, state is the next step.
 */
public class PhoneToken {
    private String code;
    private int state;
    private String token;
    private String message;

    public String getCode() {
        return code;
    }

    public int getState() {
        return state;
    }

    public String getToken() {
        return token;
    }

    public String getMessage() {
        return message;
    }
}
