/*
 * Answer wrapper that pairs a success flag and message with a list of ProductBank entries; getData
 * returns null whenever the field was never set.
 */
package com.sybetro.pubmodle.Model.Output;

import com.sybetro.pubmodle.Model.ProductBank;

import java.util.List;

public class ProductBankOutput {
    private boolean flag;
    private String msg;
    private List<ProductBank> data;

    public boolean getFlag() {
        return flag;
    }

    public String getMsg() {
        return msg;
    }

    public List<ProductBank> getData() {
        return data;
    }
}
