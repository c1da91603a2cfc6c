package utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 等额本金: every month repays P / n of principal plus the interest on what is still owed, so the
 * payment falls by (P / n)·r each month, r = yearRate / 12.
 */
public class EqualPrincipalCalculator {

    public static double getMonthlyPrincipal(double principal, int months) {
        return principal / months;
    }

    /** The payment of each month, the first month at index 0. */
    public static List<Double> getMonthPaymentList(double principal, double yearRate, int months) {
        Map<Integer, Double> interest = getInterestMap(principal, yearRate, months);
        List<Double> payments = new ArrayList<>();
        for (int i = 1; i <= months; i++) {
            payments.add(getMonthlyPrincipal(principal, months) + interest.get(i));
        }
        return payments;
    }

    /** The interest of month i (from 1): the month rate on the principal still owed. */
    public static Map<Integer, Double> getInterestMap(double principal, double yearRate, int months) {
        double r = yearRate / 12;
        double monthlyPrincipal = getMonthlyPrincipal(principal, months);
        Map<Integer, Double> map = new HashMap<>();
        for (int i = 1; i <= months; i++) {
            map.put(i, (principal - monthlyPrincipal * (i - 1)) * r);
        }
        return map;
    }

    /** (n + 1)·P·r / 2: the sum of the monthly interests. */
    public static double getTotalInterest(double principal, double yearRate, int months) {
        return (months + 1) * principal * (yearRate / 12) / 2;
    }

    public static double getMonthDecrease(double principal, double yearRate, int months) {
        return getMonthlyPrincipal(principal, months) * (yearRate / 12);
    }
}
