package com.sybetro.pubmodle.Model.Output;

/**
 * Plain answer: success flag and message.
 */
public class BaseTowOutput {
    private boolean flag;
    private String msg;

    public boolean getFlag() {
        return flag;
    }

    public String getMsg() {
        return msg;
    }
}
