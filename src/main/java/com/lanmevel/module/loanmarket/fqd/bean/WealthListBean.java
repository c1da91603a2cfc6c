/*
 * Wraps one page of a paged product list: the page number, the page count and that page's
 * products, each a ProductMsgDetail with its loan-market extras.
 */
package com.lanmevel.module.loanmarket.fqd.bean;

import java.util.List;

/**
 * One page of products.
 */
public class WealthListBean {
    private PageBean pageBean;

    public PageBean getPageBean() {
        return pageBean;
    }

    public void setPageBean(PageBean pageBean) {
        this.pageBean = pageBean;
    }

    public static class PageBean {
        /**
         * Stays null, not empty, when the page carries no list, so test it before iterating;
         * pageIndex and totalPage both default to 0.
         */
        private List<ProductMsgDetail> resultObj;
        private int pageIndex;
        private int totalPage;

        public List<ProductMsgDetail> getResultObj() {
            return resultObj;
        }

        public void setResultObj(List<ProductMsgDetail> resultObj) {
            this.resultObj = resultObj;
        }

        public int getPageIndex() {
            return pageIndex;
        }

        public void setPageIndex(int pageIndex) {
            this.pageIndex = pageIndex;
        }

        public int getTotalPage() {
            return totalPage;
        }

        public void setTotalPage(int totalPage) {
            this.totalPage = totalPage;
        }
    }
}
