/*
 * Carries the product of the newer detail endpoint one level down, under productMsgDetailBO,
 * unlike DetailBean, where the product sits directly in data.
 */
package com.lanmevel.module.loanmarket.fqd.bean.wealth;

import com.lanmevel.module.loanmarket.fqd.bean.ProductMsgDetail;

/**
 * Data of the product detail endpoint.
 */
public class NewLoanDetailBean {
    private ProductMsgDetail productMsgDetailBO;

    public ProductMsgDetail getProductMsgDetailBO() {
        return productMsgDetailBO;
    }

    public void setProductMsgDetailBO(ProductMsgDetail productMsgDetailBO) {
        this.productMsgDetailBO = productMsgDetailBO;
    }
}
