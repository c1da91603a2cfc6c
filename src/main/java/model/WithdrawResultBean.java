/*
 * Holds the two strings a withdrawal returns, a prepayId and a totalCurrency value, both kept as
 * text with no checks or conversion.
 */
package model;

public class WithdrawResultBean {
    private String prepayId;
    private String totalCurrency;

    public String getPrepayId() {
        return prepayId;
    }

    public void setPrepayId(String prepayId) {
        this.prepayId = prepayId;
    }

    public String getTotalCurrency() {
        return totalCurrency;
    }

    public void setTotalCurrency(String totalCurrency) {
        this.totalCurrency = totalCurrency;
    }
}
