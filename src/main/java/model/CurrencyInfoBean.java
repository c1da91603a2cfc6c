/*
 * Holds a user's member-currency balance split into total, permanent, short-term and expiring
 * amounts, all as strings. Getters return fields as stored, so an unset field reads null, and
 * nothing here checks that the parts add up to the total.
 */
package model;

/**
 * 会员币详情
 */
public class CurrencyInfoBean {
    /**
     * 当前用户id
     */
    private String userId;
    /**
     * 剩余会员币
     */
    private String totalCurrency;
    /**
     * 永久有效
     */
    private String permanentCurrency;
    /**
     * 短期有效
     */
    private String temporaryCurrency;
    /**
     * 即将过期
     */
    private String expiringCurrency;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Kept as text, so any arithmetic needs parsing by the caller first.
     */
    public String getTotalCurrency() {
        return totalCurrency;
    }

    public void setTotalCurrency(String totalCurrency) {
        this.totalCurrency = totalCurrency;
    }

    public String getPermanentCurrency() {
        return permanentCurrency;
    }

    public void setPermanentCurrency(String permanentCurrency) {
        this.permanentCurrency = permanentCurrency;
    }

    public String getTemporaryCurrency() {
        return temporaryCurrency;
    }

    public void setTemporaryCurrency(String temporaryCurrency) {
        this.temporaryCurrency = temporaryCurrency;
    }

    /**
     * Stored independently; setting it does not change totalCurrency.
     */
    public String getExpiringCurrency() {
        return expiringCurrency;
    }

    public void setExpiringCurrency(String expiringCurrency) {
        this.expiringCurrency = expiringCurrency;
    }
}
