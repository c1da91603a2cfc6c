/*
 * Adds the loan amount, kept as text, to the loan term and interest inherited from
 * CalculatorDefaultDataBean.
 */
package model;

public class CalculatorBean extends CalculatorDefaultDataBean {
    /**
     * 贷款金额
     */
    private String loansMoney;

    public String getLoansMoney() {
        return loansMoney;
    }

    public void setLoansMoney(String loansMoney) {
        this.loansMoney = loansMoney;
    }
}
