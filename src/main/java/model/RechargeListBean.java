/*
 * Serializable recharge option: itemId, virtualCurrency, price, discountPrice, deductAmount,
 * discountDesc and discountMark, all strings, plus a selected flag.
 */
package model;

import java.io.Serializable;

public class RechargeListBean implements Serializable {
    private String itemId;
    private String virtualCurrency;
    /**
     * Prices and amounts are strings. Nothing here computes discountPrice from price and
     * deductAmount, so each must be set on its own.
     */
    private String price;
    private String discountPrice;
    private String deductAmount;
    private String discountDesc;
    private String discountMark;
    /**
     * Mutable flag that is serialized along with the other fields. Nothing here clears the flag on
     * other items, so keeping a single selection across a list is up to the caller.
     */
    private boolean selected;

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public String getVirtualCurrency() {
        return virtualCurrency;
    }

    public void setVirtualCurrency(String virtualCurrency) {
        this.virtualCurrency = virtualCurrency;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getDiscountPrice() {
        return discountPrice;
    }

    public void setDiscountPrice(String discountPrice) {
        this.discountPrice = discountPrice;
    }

    public String getDeductAmount() {
        return deductAmount;
    }

    public void setDeductAmount(String deductAmount) {
        this.deductAmount = deductAmount;
    }

    public String getDiscountDesc() {
        return discountDesc;
    }

    public void setDiscountDesc(String discountDesc) {
        this.discountDesc = discountDesc;
    }

    public String getDiscountMark() {
        return discountMark;
    }

    public void setDiscountMark(String discountMark) {
        this.discountMark = discountMark;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
