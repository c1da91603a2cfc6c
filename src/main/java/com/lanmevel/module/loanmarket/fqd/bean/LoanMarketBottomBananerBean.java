/*
 * Holds only the ad list. A missing list stays null, so callers null-check it or map it to empty.
 */
package com.lanmevel.module.loanmarket.fqd.bean;

import java.util.List;

/**
 * Ads shown inside the loan list.
 */
public class LoanMarketBottomBananerBean {
    private List<ProductMsgDetail> adveMsgAssembleBOList;

    public List<ProductMsgDetail> getAdveMsgAssembleBOList() {
        return adveMsgAssembleBOList;
    }

    public void setAdveMsgAssembleBOList(List<ProductMsgDetail> adveMsgAssembleBOList) {
        this.adveMsgAssembleBOList = adveMsgAssembleBOList;
    }
}
