/*
 * Holds the three values of an application as plain strings, with only getters and setters and no
 * checks or parsing.
 */
package com.lanmevel.module.loanmarket.fqd.bean;

/**
 * A saved help-loan application: amount, term code and use code.
 */
public class ApplicateState {
    private String loanAmount;
    /**
     * The term is stored as a code string, not as a number of periods.
     */
    private String loanTerm;
    private String loanUse;

    public String getLoanAmount() {
        return loanAmount;
    }

    public void setLoanAmount(String loanAmount) {
        this.loanAmount = loanAmount;
    }

    public String getLoanTerm() {
        return loanTerm;
    }

    public void setLoanTerm(String loanTerm) {
        this.loanTerm = loanTerm;
    }

    public String getLoanUse() {
        return loanUse;
    }

    public void setLoanUse(String loanUse) {
        this.loanUse = loanUse;
    }
}
