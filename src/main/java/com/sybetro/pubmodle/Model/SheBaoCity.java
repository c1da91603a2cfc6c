package com.sybetro.pubmodle.Model;

import java.io.Serializable;

/**
 * A city with its code; handed back to the caller as the "city" extra.
 */
public class SheBaoCity implements Serializable {
    private String name;
    private String code;

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }
}
