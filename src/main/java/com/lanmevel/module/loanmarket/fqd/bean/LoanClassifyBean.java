/*
 * Holds one theme page's data: a bind entry, a product list and an ad list. The ads use the same
 * ProductMsgDetail type as the products, so both lists can feed the same row and jump code. Any
 * part missing from the data is null.
 */
package com.lanmevel.module.loanmarket.fqd.bean;

import java.util.List;

/**
 * A loan theme page: its banners, the bind-info entry and its products.
 */
public class LoanClassifyBean {
    /**
     * This is a single object, not a list, and it stays null when the page has no bind entry.
     */
    private BindQueryConfigBOBean bindQueryConfigBO;
    private List<ProductMsgDetail> productMsgBOList;
    private List<ProductMsgDetail> adveMsgAssembleBOList;

    public BindQueryConfigBOBean getBindQueryConfigBO() {
        return bindQueryConfigBO;
    }

    public void setBindQueryConfigBO(BindQueryConfigBOBean bindQueryConfigBO) {
        this.bindQueryConfigBO = bindQueryConfigBO;
    }

    public List<ProductMsgDetail> getProductMsgBOList() {
        return productMsgBOList;
    }

    public void setProductMsgBOList(List<ProductMsgDetail> productMsgBOList) {
        this.productMsgBOList = productMsgBOList;
    }

    public List<ProductMsgDetail> getAdveMsgAssembleBOList() {
        return adveMsgAssembleBOList;
    }

    public void setAdveMsgAssembleBOList(List<ProductMsgDetail> adveMsgAssembleBOList) {
        this.adveMsgAssembleBOList = adveMsgAssembleBOList;
    }

    /**
     * Holds two strings, a type and an icon url, with no fixed set of type values in this class.
     */
    public static class BindQueryConfigBOBean {
        private String type;
        private String icon;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }
    }
}
