/*
 * Carries a loan term and interest as unparsed strings, so any formatting or numeric checks happen
 * elsewhere.
 */
package model;

public class CalculatorDefaultDataBean {
    /**
     * 贷款期限
     */
    private String loansDeadline;
    /**
     * 贷款利息
     */
    private String loansInterest;

    /**
     * Leaves both fields null until the setters run.
     */
    public CalculatorDefaultDataBean() {

    }

    /**
     * Stores both values as passed, with no validation.
     */
    public CalculatorDefaultDataBean(String loansDeadline, String loansInterest) {
        this.loansDeadline = loansDeadline;
        this.loansInterest = loansInterest;
    }

    public String getLoansDeadline() {
        return loansDeadline;
    }

    public void setLoansDeadline(String loansDeadline) {
        this.loansDeadline = loansDeadline;
    }

    public String getLoansInterest() {
        return loansInterest;
    }

    public void setLoansInterest(String loansInterest) {
        this.loansInterest = loansInterest;
    }
}
