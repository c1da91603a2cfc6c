/*
 * Holds one list of ProductMsgDetailBOBean entries, the same bean type that
 * RecommendProductAdapter renders as rows.
 */
package com.sybetro.pubmodle.Model.loanproductbean;

import com.sybetro.pubmodle.newdetail.ProductMsgDetailBOBean;

import java.util.List;

/**
 * Advertisement list answer.
 */
public class LoanMarketBottomBananerBean {
    private List<ProductMsgDetailBOBean> adveMsgAssembleBOList;

    public List<ProductMsgDetailBOBean> getAdveMsgAssembleBOList() {
        return adveMsgAssembleBOList;
    }
}
