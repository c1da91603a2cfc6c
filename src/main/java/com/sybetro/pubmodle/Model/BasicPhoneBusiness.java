package com.sybetro.pubmodle.Model;

/**
 * Answer of a carrier-authentication step: code, next state and the report's source id.
 */
public class BasicPhoneBusiness {
    private String code;
    private int state;
    private String message;
    private String reason;
    private String source_id;

    public String getCode() {
        return code;
    }

    public int getState() {
        return state;
    }

    public String getMessage() {
        return message;
    }

    public String getReason() {
        return reason;
    }

    public String getSource_id() {
        return source_id;
    }
}
