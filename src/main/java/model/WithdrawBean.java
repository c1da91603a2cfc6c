/*
 * Holds withdrawal figures: available, total and minimum amounts as strings, a card-bound flag and
 * a list of income and expenditure details. Getters return fields as stored, and the amounts are
 * never parsed or compared here.
 */
package model;

import java.io.Serializable;
import java.util.List;

public class WithdrawBean implements Serializable {

    /**
     * 可提现金额
     */
    private String availableAmount;
    /**
     * 累计金额
     */
    private String totalAmount;
    /**
     * 是否绑卡
     */
    private boolean bindCard;
    /**
     * 收支明细列表
     */
    private List<IncomeAndExpenditureDetailsBean> cashBonusDetailsList;
    /**
     * 最小提现金额
     */
    private String minWithdraweAmount;


    public String getMinWithdraweAmount() {
        return minWithdraweAmount;
    }

    public void setMinWithdraweAmount(String minWithdraweAmount) {
        this.minWithdraweAmount = minWithdraweAmount;
    }

    public String getAvailableAmount() {
        return availableAmount;
    }

    public void setAvailableAmount(String availableAmount) {
        this.availableAmount = availableAmount;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }

    /**
     * Primitive, so it reads false until set.
     */
    public boolean isBindCard() {
        return bindCard;
    }

    public void setBindCard(boolean bindCard) {
        this.bindCard = bindCard;
    }

    public List<IncomeAndExpenditureDetailsBean> getCashBonusDetailsList() {
        return cashBonusDetailsList;
    }

    /**
     * The list is stored by reference, and serializing this bean also serializes the list and each
     * element, so they must be Serializable too.
     */
    public void setCashBonusDetailsList(List<IncomeAndExpenditureDetailsBean> cashBonusDetailsList) {
        this.cashBonusDetailsList = cashBonusDetailsList;
    }
}
