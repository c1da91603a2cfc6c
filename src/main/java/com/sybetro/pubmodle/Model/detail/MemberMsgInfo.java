package com.sybetro.pubmodle.Model.detail;

/**
 * The user's membership: status "NORMAL" is an active member; tips and links for the
 * compensation banner.
 */
public class MemberMsgInfo {
    private String status;
    private String memberCompensateTip;
    private String memberUrl;
    private String compensateTip;
    private String buyUrl;

    public String getStatus() {
        return status;
    }

    public String getMemberCompensateTip() {
        return memberCompensateTip;
    }

    public String getMemberUrl() {
        return memberUrl;
    }

    public String getCompensateTip() {
        return compensateTip;
    }

    public String getBuyUrl() {
        return buyUrl;
    }
}
