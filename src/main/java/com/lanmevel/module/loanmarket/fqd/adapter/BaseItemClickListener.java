package com.lanmevel.module.loanmarket.fqd.adapter;

/**
 * Row click of the loan-market adapters: position, item, row type and the row's holder.
 */
public class BaseItemClickListener<T, VH> {

    public void onItemClick(int pos, T item, int type, VH holder) {
    }
}
