/*
 * Read-only shape of the older detail answer: flag arrives as text rather than a boolean, and data
 * holds the product directly, with no wrapping object.
 */
package com.lanmevel.module.loanmarket.fqd.bean.wealth;

import com.lanmevel.module.loanmarket.fqd.bean.ProductMsgDetail;

/**
 * Answer of the older product detail endpoint: {"flag":"true","msg":..,"data":{product}}.
 */
public class DetailBean {
    private String flag;
    private String msg;
    private ProductMsgDetail data;

    public String getFlag() {
        return flag;
    }

    public String getMsg() {
        return msg;
    }

    public ProductMsgDetail getData() {
        return data;
    }
}
