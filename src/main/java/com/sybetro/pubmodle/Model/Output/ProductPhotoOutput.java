/*
 * Answer wrapper that pairs a success flag and message with a single ProductPhotoBean; getData
 * returns null when that bean was never set.
 */
package com.sybetro.pubmodle.Model.Output;

import com.sybetro.pubmodle.Model.ProductModelBeans.ProductPhotoBean;

public class ProductPhotoOutput {
    private boolean flag;
    private String msg;
    private ProductPhotoBean data;

    public boolean getFlag() {
        return flag;
    }

    public String getMsg() {
        return msg;
    }

    public ProductPhotoBean getData() {
        return data;
    }
}
