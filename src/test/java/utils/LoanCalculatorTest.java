/*
 * Checks LoanCalculator's results, read through CalculatorBean, for both repayment types, for the
 * total-price mode and for an unknown type code, along with the rounding its figures use. Figures
 * the calculator rounds are compared exactly, with a delta of 0; the others are compared within a
 * small tolerance.
 */
package utils;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;

/** The rules the calculator screens rest on. */
public class LoanCalculatorTest {

    @Test
    public void equalInstalmentRoundsThePaymentAndInterestUpToTheCent() {
        // 1,000,000 over 360 months at 3.25% a year; the delta of 0 means the payment and the
        // interest must come out already rounded to cents.
        CalculatorBean bean = LoanCalculator.calculateLoanByAmount(LoanCalculator.RepaymentType.EQUAL_INSTALLMENT, 360, 0.0325, 1000000);
        assertEquals(4352.07, bean.getPricePerMonth(), 0);
        assertEquals(566742.75, bean.getTotalInterest(), 0);
        assertEquals(1566742.75, bean.getTotalPriceHuankuan(), 0);
        // Rounding goes away from zero: -1.231 gives -1.24, not -1.23.
        assertEquals(-1.24, LoanCalculator.roundToTwoDecimals(-1.231), 0);
    }

    @Test
    public void equalPrincipalPaymentsFallByTheMonthlyDecrease() {
        CalculatorBean bean = LoanCalculator.calculateLoanByAmount(LoanCalculator.RepaymentType.EQUAL_PRINCIPAL, 12, 0.06, 120000);
        List<Double> payments = bean.getMonthPaymentList();
        assertEquals(12, payments.size());
        // 10,000 principal a month; interest 0.5% of what is still owed.
        assertEquals(10600, payments.get(0), 1e-9);
        assertEquals(10050, payments.get(11), 1e-9);
        // Each month owes 10,000 less, so its interest is 0.5% × 10,000 = 50 lower.
        assertEquals(50, bean.getMonthDecrease(), 1e-9);
        double sum = 0;
        for (double payment : payments) {
            sum += payment;
        }
        assertEquals(sum, bean.getTotalPriceHuankuan(), 0.005);
        // Interest is 50 × (12 + 11 + … + 1) = 50 × 78 = 3,900.
        assertEquals(3900, bean.getTotalInterest(), 1e-9);
    }

    @Test
    public void totalPriceModeLendsThePriceShareAndAddsTheDownPayment() {
        CalculatorBean bean = LoanCalculator.calculateLoan(LoanCalculator.RepaymentType.EQUAL_INSTALLMENT, 360,
                LoanCalculator.PriceMode.TOTAL_PRICE, 0, 0, 0.7, 0.049, 3000000);
        // 0.7 of the 3,000,000 price is lent, giving 2,100,000, and the remaining 900,000 is the
        // down payment.
        assertEquals(2100000, bean.getLoan_amount(), 0);
        assertEquals(900000, bean.getDown_payment(), 1e-6);
        // 2,100,000 over 360 months at 4.9%.
        assertEquals(11145.26, bean.getPricePerMonth(), 0.005);
        assertEquals(2100000 + bean.getTotalInterest(), bean.getTotalPriceHuankuan(), 1e-6);
    }

    @Test
    public void unknownRepaymentMethodLeavesOnlyTheLoan() {
        // Type 3 matches neither repayment type, so no interest is added and the total is the loan
        // alone.
        CalculatorBean bean = LoanCalculator.calculateLoanByAmount(3, 12, 0.06, 120000);
        assertEquals(0, bean.getTotalInterest(), 0);
        assertEquals(120000, bean.getTotalPriceHuankuan(), 0);
    }
}
