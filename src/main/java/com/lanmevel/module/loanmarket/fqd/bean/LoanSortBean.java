/*
 * Holds the ordered list of sort tabs, which stays null when missing.
 */
package com.lanmevel.module.loanmarket.fqd.bean;

import java.util.List;

/**
 * Sort tabs of the loan tab.
 */
public class LoanSortBean {
    private List<SortConditionBOListBean> sortConditionBOList;

    public List<SortConditionBOListBean> getSortConditionBOList() {
        return sortConditionBOList;
    }

    public void setSortConditionBOList(List<SortConditionBOListBean> sortConditionBOList) {
        this.sortConditionBOList = sortConditionBOList;
    }

    /**
     * Each tab pairs a label with a sort field and a sort direction, all kept as strings with no
     * fixed set of values here.
     */
    public static class SortConditionBOListBean {
        private String name;
        private String sortField;
        private String sortType;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getSortField() {
            return sortField;
        }

        public void setSortField(String sortField) {
            this.sortField = sortField;
        }

        public String getSortType() {
            return sortType;
        }

        public void setSortType(String sortType) {
            this.sortType = sortType;
        }
    }
}
