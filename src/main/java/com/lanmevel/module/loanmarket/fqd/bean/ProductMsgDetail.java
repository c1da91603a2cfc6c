package com.lanmevel.module.loanmarket.fqd.bean;

import com.sybetro.pubmodle.newdetail.ProductMsgDetailBOBean;

/**
 * A loan product as the loan-market endpoints send it: the product module's bean plus the
 * recommendation id, the daily browse limit flag and the browse-record time.
 */
public class ProductMsgDetail extends ProductMsgDetailBOBean {
    private String recommendId;
    private boolean browseLimit;
    private String timestamp;

    public String getRecommendId() {
        return recommendId;
    }

    public void setRecommendId(String recommendId) {
        this.recommendId = recommendId;
    }

    public boolean isBrowseLimit() {
        return browseLimit;
    }

    public void setBrowseLimit(boolean browseLimit) {
        this.browseLimit = browseLimit;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }
}
