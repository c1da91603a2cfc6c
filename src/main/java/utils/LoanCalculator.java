/*
 * Computes mortgage figures into a CalculatorBean, either from house price details or from a loan
 * amount alone. The price inputs fix the loan amount. The repayment type then picks
 * EqualInstallmentCalculator or EqualPrincipalCalculator to fill the monthly schedule and total
 * interest, and the final totals are derived from values already on the bean. The amount-only
 * variant rounds several money results with roundToTwoDecimals, which rounds away from zero.
 */
package utils;

import java.math.BigDecimal;

/**
 * 贷款计算器工具类，包含网贷计算器中相关方法及全部逻辑
 * 本地计算，本地计算，修改时注意 ！！！！！！
 */
public class LoanCalculator {

    /**
     * 还款方式
     */
    public static class RepaymentType {
        /**
         * Plain int codes compared with ==; any other value matches neither branch and leaves the
         * schedule fields unset.
         */
        public static int EQUAL_INSTALLMENT = 1;			    //等额本息
        public static int EQUAL_PRINCIPAL = 2; 					//等额本金
    }

    /**
     * 计算方式
     */
    public static class PriceMode {
        /**
         * An unknown price mode leaves loan_amount at 0.0 and sets neither total price nor down
         * payment.
         */
        public static int TOTAL_PRICE = 1;						//总价计算
        public static int AREA_UNIT_PRICE = 2;					//面积和单价
    }

    /**
     * 主要计算方法
     * @param repayment_method 传 RepaymentType 的值（等额本息传 1,等额本金传 2）
     * @param repayment_n 期数
     * @param cal_method  传 PriceMode 的值（总价计算传 1,面积和单价传 2）
     * @param year_rate   利率
     */
    public static CalculatorBean calculateLoan(int repayment_method, int repayment_n, int cal_method,
                                               double area, double unit_price, double down_pay_rate,
                                               double year_rate, double total_price) {

        CalculatorBean calculatorBean = new CalculatorBean();
        // Starts at 0.0, so an unmatched cal_method yields a zero loan and zero-based totals.
        double loan_amount = 0.0;

        if (cal_method == PriceMode.TOTAL_PRICE) {						//按总价计算
            // The loan is total_price times down_pay_rate and the down payment is the remainder;
            // for example a price of 1,000,000 with rate 0.6 gives a 600,000 loan and a 400,000
            // down payment.
            loan_amount = total_price*down_pay_rate;
            calculatorBean.setTotal_price(total_price);
            calculatorBean.setDown_payment(total_price * (1 - down_pay_rate));
        } else if (cal_method == PriceMode.AREA_UNIT_PRICE) {			//按面积加单价计算
            // The same split on a total of area × unit_price, e.g. 100 × 30,000 = 3,000,000 before
            // the rate is applied.
            loan_amount = area*unit_price*down_pay_rate;
            calculatorBean.setTotal_price(area*unit_price);
            calculatorBean.setDown_payment(area*unit_price * (1 - down_pay_rate));
        }

        calculatorBean.setLoan_amount(loan_amount);
        calculatorBean.setMortgage_month(repayment_n);
        // The rate is stored as passed, an annual fraction such as 0.049, and the same value goes
        // to the schedule calculators.
        calculatorBean.setMortgage_interest(year_rate);

        if (repayment_method == RepaymentType.EQUAL_INSTALLMENT) {		//等额本息

            // Each of the four equal-installment results comes from its own call on the same three
            // inputs, and none is rounded here, unlike calculateLoanByAmount.
            calculatorBean.setPricePerMonth(EqualInstallmentCalculator.getMonthlyPayment(loan_amount, year_rate, repayment_n));
            calculatorBean.setMapPrincipal(EqualInstallmentCalculator.getPrincipalMap(loan_amount, year_rate, repayment_n));
            calculatorBean.setMapInterest(EqualInstallmentCalculator.getInterestMap(loan_amount, year_rate, repayment_n));
            calculatorBean.setTotalInterest(EqualInstallmentCalculator.getTotalInterest(loan_amount, year_rate, repayment_n));

        } else if (repayment_method == RepaymentType.EQUAL_PRINCIPAL) {	//等额本金

            // Equal-principal fills a per-month payment list and a fixed monthly principal instead
            // of a single monthly payment, so pricePerMonth is not set on this path.
            calculatorBean.setMonthPaymentList(EqualPrincipalCalculator.getMonthPaymentList(loan_amount, year_rate, repayment_n));
            calculatorBean.setMonthPayPrincipal(EqualPrincipalCalculator.getMonthlyPrincipal(loan_amount, repayment_n));
            calculatorBean.setMapPayInterest(EqualPrincipalCalculator.getInterestMap(loan_amount, year_rate, repayment_n));
            calculatorBean.setTotalInterest(EqualPrincipalCalculator.getTotalInterest(loan_amount, year_rate, repayment_n));
        }

        // Total repayment is the loan plus total interest, and last_price then adds the down
        // payment; both read values set above, so they must run after the branch.
        calculatorBean.setTotalPriceHuankuan(loan_amount + calculatorBean.getTotalInterest());

        calculatorBean.setLast_price(calculatorBean.getDown_payment() + calculatorBean.getTotalPriceHuankuan());

        return calculatorBean;
    }

    /**
     * 按贷款金额计算
     * @param repayment_method 传入 RepaymentType 的值（等额本息传 1,等额本金传 2）
     * @param repayment_n 期数
     * @param year_rate   利率
     * @param loan_amount   贷款金额
     */
    public static CalculatorBean calculateLoanByAmount(int repayment_method, int repayment_n,
                                                       double year_rate, double loan_amount) {

        CalculatorBean calculatorBean = new CalculatorBean();

        // No price or down-payment inputs exist here, so this method sets neither total_price nor
        // down_payment.
        calculatorBean.setLoan_amount(loan_amount);
        calculatorBean.setMortgage_month(repayment_n);
        calculatorBean.setMortgage_interest(year_rate);

        if (repayment_method == RepaymentType.EQUAL_INSTALLMENT) {		//等额本息

            calculatorBean.setPricePerMonth(roundToTwoDecimals(EqualInstallmentCalculator.getMonthlyPayment(loan_amount, year_rate, repayment_n)));
            calculatorBean.setMapPrincipal(EqualInstallmentCalculator.getPrincipalMap(loan_amount, year_rate, repayment_n));
            calculatorBean.setMapInterest(EqualInstallmentCalculator.getInterestMap(loan_amount, year_rate, repayment_n));
            calculatorBean.setTotalInterest(roundToTwoDecimals(EqualInstallmentCalculator.getTotalInterest(loan_amount, year_rate, repayment_n)));

        } else if (repayment_method == RepaymentType.EQUAL_PRINCIPAL) {	//等额本金

            calculatorBean.setMonthPaymentList(EqualPrincipalCalculator.getMonthPaymentList(loan_amount, year_rate, repayment_n));
            calculatorBean.setMonthPayPrincipal(EqualPrincipalCalculator.getMonthlyPrincipal(loan_amount, repayment_n));
            calculatorBean.setMapPayInterest(EqualPrincipalCalculator.getInterestMap(loan_amount, year_rate, repayment_n));
            calculatorBean.setTotalInterest(EqualPrincipalCalculator.getTotalInterest(loan_amount, year_rate, repayment_n));
            // Only this variant records the monthly decrease for the equal-principal type.
            calculatorBean.setMonthDecrease(EqualPrincipalCalculator.getMonthDecrease(loan_amount, year_rate, repayment_n));

        }

        // Rounded away from zero at two places, so the stored total can exceed the exact sum by up
        // to 0.01.
        calculatorBean.setTotalPriceHuankuan(roundToTwoDecimals(calculatorBean.getTotalInterest() + loan_amount));

        calculatorBean.setLast_price(roundToTwoDecimals(calculatorBean.getDown_payment() + calculatorBean.getTotalPriceHuankuan()));

        return calculatorBean;
    }

    // 双精度浮点数保留两位小数的方法
    public static double roundToTwoDecimals(double value) {
        // The double's shortest decimal form is taken, then rounded away from zero, so any digit past
        // the second place raises it. For example, 1.231 becomes 1.24 and -1.231 becomes -1.24.
        BigDecimal bd = BigDecimal.valueOf(value);
        // 舍入模式 0 即 BigDecimal.ROUND_UP
        bd = bd.setScale(2, 0);
        // BigDecimal.valueOf works from the double's decimal text, so 0.1 + 0.2 arrives as
        // 0.30000000000000004 and returns 0.31; NaN or infinity makes valueOf throw
        // NumberFormatException.
        return bd.doubleValue();
    }


    /**
     * 方法调用说明及例子
     */
    public static void printSample(String[] args) {

        // Total-price mode with a 3,000,000 price and rate 0.7 gives a 2,100,000 loan over 360
        // months at 4.9% a year; args is not used.
        CalculatorBean calculatorBean = calculateLoan(
                RepaymentType.EQUAL_INSTALLMENT, 	//等额本息方式
                360, 					   			//贷款期数,360期
                PriceMode.TOTAL_PRICE, 				//总价计算
                0.0, 								//面积
                0.0,								//单价
                0.7, 								//首付比例
                0.049,								//年利率
                3000000.00							//总价
        );

        System.out.println("贷款金额："+calculatorBean.getLoan_amount());
        System.out.println("贷款期限："+calculatorBean.getMortgage_month());
        System.out.println("贷款利率："+calculatorBean.getMortgage_interest());
        System.out.println("每月还款："+calculatorBean.getPricePerMonth());
        System.out.println("支付利息："+calculatorBean.getTotalInterest());
        System.out.println("还款总额："+calculatorBean.getTotalPriceHuankuan());
    }
}
