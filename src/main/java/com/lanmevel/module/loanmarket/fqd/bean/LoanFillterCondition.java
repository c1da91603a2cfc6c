/*
 * Holds the loan tab's filter choices: a list of named categories, a list of named term ranges,
 * and one amount range. Lists missing from the data stay null, and missing numbers stay 0. An
 * unset amount range therefore reads as 0 to 0, not as unbounded.
 */
package com.lanmevel.module.loanmarket.fqd.bean;

import java.util.List;

/**
 * Filter choices of the loan tab: categories, terms and the amount range.
 */
public class LoanFillterCondition {
    /**
     * Each entry pairs a label with its value string.
     */
    private List<LoanCategoryBOListBean> loanCategoryBOList;
    private List<LoanTermBOListBean> loanTermBOList;
    private LoanLimitAmountBOBean loanLimitAmountBO;

    public List<LoanCategoryBOListBean> getLoanCategoryBOList() {
        return loanCategoryBOList;
    }

    public void setLoanCategoryBOList(List<LoanCategoryBOListBean> loanCategoryBOList) {
        this.loanCategoryBOList = loanCategoryBOList;
    }

    public List<LoanTermBOListBean> getLoanTermBOList() {
        return loanTermBOList;
    }

    public void setLoanTermBOList(List<LoanTermBOListBean> loanTermBOList) {
        this.loanTermBOList = loanTermBOList;
    }

    public LoanLimitAmountBOBean getLoanLimitAmountBO() {
        return loanLimitAmountBO;
    }

    public void setLoanLimitAmountBO(LoanLimitAmountBOBean loanLimitAmountBO) {
        this.loanLimitAmountBO = loanLimitAmountBO;
    }

    /**
     * name is the text shown to the user, and value is what the selection stands for.
     */
    public static class LoanCategoryBOListBean {
        private String name;
        private String value;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }

    /**
     * A term choice is a label with integer bounds, min and max. The unit of those bounds is not
     * fixed by this class.
     */
    public static class LoanTermBOListBean {
        private String name;
        private int min;
        private int max;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getMin() {
            return min;
        }

        public void setMin(int min) {
            this.min = min;
        }

        public int getMax() {
            return max;
        }

        public void setMax(int max) {
            this.max = max;
        }
    }

    /**
     * There is one amount range per tab, held as integer bounds.
     */
    public static class LoanLimitAmountBOBean {
        private int minLoanAmount;
        private int maxLoanAmount;

        public int getMinLoanAmount() {
            return minLoanAmount;
        }

        public void setMinLoanAmount(int minLoanAmount) {
            this.minLoanAmount = minLoanAmount;
        }

        public int getMaxLoanAmount() {
            return maxLoanAmount;
        }

        public void setMaxLoanAmount(int maxLoanAmount) {
            this.maxLoanAmount = maxLoanAmount;
        }
    }
}
