/*
 * Answer wrapper with a flag, a message and a nested Data. Data carries the term options as
 * TermKeyValue, the computed figures as BaseKeyValue items, the current term and amount as ints,
 * the range bounds as strings, and a tip.
 */
package com.sybetro.pubmodle.Model.Output;

import com.sybetro.pubmodle.Model.BaseKeyValue;
import com.sybetro.pubmodle.Model.TermKeyValue;

import java.util.List;

/**
 * Loan trial answer: the terms to pick from, the computed figures and the amount range.
 */
public class ProductLoanOutput {
    private boolean flag;
    private String msg;
    private Data data;

    public boolean getFlag() {
        return flag;
    }

    public String getMsg() {
        return msg;
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        private List<TermKeyValue> termList;
        private List<BaseKeyValue> item;
        /**
         * An int like TermKeyValue.getValue, so the current term can be matched against termList
         * by value.
         */
        private int term;
        private int amount;
        /**
         * Unlike amount, the bounds are strings, so checking amount against them needs both parsed
         * to numbers first.
         */
        private String minAmount;
        private String maxAmount;
        private String tip;

        public List<TermKeyValue> getTermList() {
            return termList;
        }

        public List<BaseKeyValue> getItem() {
            return item;
        }

        public int getTerm() {
            return term;
        }

        public int getAmount() {
            return amount;
        }

        public String getMinAmount() {
            return minAmount;
        }

        public String getMaxAmount() {
            return maxAmount;
        }

        public String getTip() {
            return tip;
        }
    }
}
