/*
 * Holds a single boolean, which stays false until it is set.
 */
package com.lanmevel.module.loanmarket.fqd.bean;

/**
 * Answer of the review-mode check.
 */
public class ApplyLoanCheatBean {
    private boolean cheat;

    public boolean isCheat() {
        return cheat;
    }

    public void setCheat(boolean cheat) {
        this.cheat = cheat;
    }
}
