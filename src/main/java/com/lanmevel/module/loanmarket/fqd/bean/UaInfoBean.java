package com.lanmevel.module.loanmarket.fqd.bean;

/**
 * Tracking settings the host may hand to LoanMarketManager.
 */
public class UaInfoBean {
}
