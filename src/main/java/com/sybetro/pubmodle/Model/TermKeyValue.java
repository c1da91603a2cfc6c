package com.sybetro.pubmodle.Model;

/**
 * A loan term: the label shown and the number of periods sent back.
 */
public class TermKeyValue {
    private String name;
    private int value;

    public String getName() {
        return name;
    }

    public int getValue() {
        return value;
    }
}
