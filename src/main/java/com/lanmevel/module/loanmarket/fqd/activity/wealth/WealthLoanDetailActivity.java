package com.lanmevel.module.loanmarket.fqd.activity.wealth;

/**
 * Detail of a product already loaded by the older detail endpoint ("wealthDetail" extra); shown
 * by the native detail screen.
 */
public class WealthLoanDetailActivity extends NewWealthLoanDetailActivity {
}
