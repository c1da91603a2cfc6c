package com.sybetro.pubmodle.Model;

import java.io.Serializable;

/**
 * A bank with its name in pinyin; handed back to the caller as the "bank" extra.
 */
public class ProductBank implements Serializable {
    private String bankname;
    private String pinyin;

    public String getBankname() {
        return bankname;
    }

    public String getPinyin() {
        return pinyin;
    }
}
