package com.lanmevel.uabehavior.bean;

import java.util.List;

/**
 * Exposure data of a recommendation: the ids of the products shown.
 */
public class ExposeData {

    private List<String> product_list;

    public List<String> getProduct_list() {
        return product_list;
    }

    public void setProduct_list(List<String> product_list) {
        this.product_list = product_list;
    }
}
