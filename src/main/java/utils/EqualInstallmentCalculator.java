package utils;

import java.util.HashMap;
import java.util.Map;

/**
 * 等额本息: every month pays the same amount. With the month rate r = yearRate / 12 and n months,
 * the payment is P·r·(1+r)^n / ((1+r)^n − 1); month i (from 1) repays P·r·(1+r)^(i−1) / ((1+r)^n − 1)
 * of principal and the rest as interest.
 */
public class EqualInstallmentCalculator {

    public static double getMonthlyPayment(double principal, double yearRate, int months) {
        double r = yearRate / 12;
        double factor = Math.pow(1 + r, months);
        return principal * r * factor / (factor - 1);
    }

    public static Map<Integer, Double> getPrincipalMap(double principal, double yearRate, int months) {
        double r = yearRate / 12;
        double factor = Math.pow(1 + r, months);
        Map<Integer, Double> map = new HashMap<>();
        for (int i = 1; i <= months; i++) {
            map.put(i, principal * r * Math.pow(1 + r, i - 1) / (factor - 1));
        }
        return map;
    }

    public static Map<Integer, Double> getInterestMap(double principal, double yearRate, int months) {
        double r = yearRate / 12;
        double factor = Math.pow(1 + r, months);
        Map<Integer, Double> map = new HashMap<>();
        for (int i = 1; i <= months; i++) {
            map.put(i, principal * r * (factor - Math.pow(1 + r, i - 1)) / (factor - 1));
        }
        return map;
    }

    public static double getTotalInterest(double principal, double yearRate, int months) {
        return getMonthlyPayment(principal, yearRate, months) * months - principal;
    }
}
