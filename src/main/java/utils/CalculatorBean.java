/*
 * Plain holder of fields with setters; nothing is checked or computed here, and each field is set
 * and read on its own. Some fields have setters but no getters, so they can be written but never
 * read back through this class.
 */
package utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Result of LoanCalculator: amounts in yuan, the year rate as a fraction, and the schedules. The
 * schedules are keyed or indexed by month, the first month first.
 */
public class CalculatorBean {
    /**
     * Amounts are doubles, so sums carry binary rounding error: 0.1 + 0.2 gives
     * 0.30000000000000004.
     */
    private double total_price;
    private double down_payment;
    private double loan_amount;
    /**
     * An int, so the term is a whole number of months.
     */
    private int mortgage_month;
    /**
     * A rate of 4.9% is stored as 0.049.
     */
    private double mortgage_interest;
    private double pricePerMonth;
    private double totalInterest;
    private double totalPriceHuankuan;
    private double last_price;
    private double monthPayPrincipal;
    private double monthDecrease;
    /**
     * The three maps start out null and stay null until they are set, unlike monthPaymentList.
     */
    private Map<Integer, Double> mapPrincipal;
    private Map<Integer, Double> mapInterest;
    private Map<Integer, Double> mapPayInterest;
    /**
     * Starts as an empty list, so getMonthPaymentList returns null only after a null list has been
     * set.
     */
    private List<Double> monthPaymentList = new ArrayList<>();

    /**
     * total_price, last_price, monthPayPrincipal and the three maps have setters but no getters
     * here.
     */
    public void setTotal_price(double total_price) {
        this.total_price = total_price;
    }

    public double getDown_payment() {
        return down_payment;
    }

    public void setDown_payment(double down_payment) {
        this.down_payment = down_payment;
    }

    public double getLoan_amount() {
        return loan_amount;
    }

    public void setLoan_amount(double loan_amount) {
        this.loan_amount = loan_amount;
    }

    public int getMortgage_month() {
        return mortgage_month;
    }

    public void setMortgage_month(int mortgage_month) {
        this.mortgage_month = mortgage_month;
    }

    public double getMortgage_interest() {
        return mortgage_interest;
    }

    public void setMortgage_interest(double mortgage_interest) {
        this.mortgage_interest = mortgage_interest;
    }

    public double getPricePerMonth() {
        return pricePerMonth;
    }

    public void setPricePerMonth(double pricePerMonth) {
        this.pricePerMonth = pricePerMonth;
    }

    public double getTotalInterest() {
        return totalInterest;
    }

    public void setTotalInterest(double totalInterest) {
        this.totalInterest = totalInterest;
    }

    public double getTotalPriceHuankuan() {
        return totalPriceHuankuan;
    }

    public void setTotalPriceHuankuan(double totalPriceHuankuan) {
        this.totalPriceHuankuan = totalPriceHuankuan;
    }

    public void setLast_price(double last_price) {
        this.last_price = last_price;
    }

    public void setMonthPayPrincipal(double monthPayPrincipal) {
        this.monthPayPrincipal = monthPayPrincipal;
    }

    public double getMonthDecrease() {
        return monthDecrease;
    }

    public void setMonthDecrease(double monthDecrease) {
        this.monthDecrease = monthDecrease;
    }

    /**
     * The map is stored as given, not copied.
     */
    public void setMapPrincipal(Map<Integer, Double> mapPrincipal) {
        this.mapPrincipal = mapPrincipal;
    }

    public void setMapInterest(Map<Integer, Double> mapInterest) {
        this.mapInterest = mapInterest;
    }

    public void setMapPayInterest(Map<Integer, Double> mapPayInterest) {
        this.mapPayInterest = mapPayInterest;
    }

    public List<Double> getMonthPaymentList() {
        return monthPaymentList;
    }

    /**
     * The given list itself is stored, so later changes to it show through getMonthPaymentList.
     */
    public void setMonthPaymentList(List<Double> monthPaymentList) {
        this.monthPaymentList = monthPaymentList;
    }
}
