/*
 * Works CalculateGJJActivity and CalculateSYActivity through their fields and term and rate
 * popups, then reads the result views of AverageInterestFragment and AverageCapitalFragment
 * through assertPane. Expected strings are worked figures rounded to the cent and grouped by
 * thousands. Further tests cover preset and custom terms, rate multipliers, the caps on amount and
 * term, and empty or lone-dot amounts. No backend is started, since these screens make no server
 * calls.
 */
package ui.activity;

import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.widget.EditText;
import android.widget.TextView;

import com.xn.rhinoceroscredit.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import host.AppDriver;
import ui.fragment.AverageCapitalFragment;
import ui.fragment.AverageInterestFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The two loan calculators as a user works them: amount typed in units of 10,000 yuan, term and
 * rate picked in the popup, results read from the equal-instalment and equal-principal panes.
 */
@RunWith(RobolectricTestRunner.class)
public class LoanCalculatorScreensTest {
    private final AppDriver driver = new AppDriver();

    @Test
    public void housingFundCalculatorShowsBothRepaymentMethods() {
        driver.start(CalculateGJJActivity.class);
        // 100 in units of 10,000 yuan is a principal of 1,000,000.
        driver.type("et_money", "100");
        // 1,000,000 over 360 months at 3.25%: 4352.063 a month, rounded up to the cent.
        assertPane(AverageInterestFragment.class, R.id.tv_mouth_pay, "4,352.07");
        assertPane(AverageInterestFragment.class, R.id.tv_interest, "566,742.75");
        // The total is principal plus interest: 1,000,000 + 566,742.75.
        assertPane(AverageInterestFragment.class, R.id.tv_all_pay, "1,566,742.75");

        // layout_two switches to the equal-principal pane.
        driver.tap("layout_two");
        // First month 1,000,000 / 360 + 1,000,000 × 0.0325 / 12; each month 7.52 less.
        assertPane(AverageCapitalFragment.class, R.id.tv_mouth_pay, "5,486.11");
        // The monthly drop is one month's principal times the monthly rate: 2,777.78 × 0.0325 / 12
        // ≈ 7.52.
        assertPane(AverageCapitalFragment.class, R.id.tv_pay_decrease, "7.52");
        // Interest is the first month's interest times (360 + 1) / 2: 2,708.33 × 180.5 ≈
        // 488,854.17.
        assertPane(AverageCapitalFragment.class, R.id.tv_interest, "488,854.17");
        assertPane(AverageCapitalFragment.class, R.id.tv_all_pay, "1,488,854.17");

        // 20 years keeps the 3.25% base rate; the 1.1 multiplier makes it 3.575%.
        driver.tap("et_deadline");
        driver.waitFor(100);
        driver.tap("20年");
        driver.tap("et_interest");
        driver.waitFor(100);
        driver.tap("1.1倍利率");
        assertEquals("3.575", driver.text("et_interest"));
        // 240 months at 3.575%: 1,000,000 / 240 = 4,166.67 plus 2,979.17 of interest gives
        // 7,145.83; interest is 2,979.17 × 241 / 2 ≈ 358,989.58.
        assertPane(AverageCapitalFragment.class, R.id.tv_mouth_pay, "7,145.83");
        assertPane(AverageCapitalFragment.class, R.id.tv_interest, "358,989.58");
    }

    @Test
    public void commercialCalculatorScalesTheBaseRateOfTheTerm() {
        driver.start(CalculateSYActivity.class);
        driver.type("et_money", "100");
        driver.tap("et_deadline");
        driver.waitFor(100);
        driver.tap("5年");
        // Picking a five-year term sets that term's base rate of 4.75.
        assertEquals("4.75", driver.text("et_interest"));
        driver.tap("et_interest");
        driver.waitFor(100);
        driver.tap("8.5折利率");
        // The 8.5折 choice scales the base rate: 4.75 × 0.85 = 4.0375, applied over 60 months.
        assertEquals("4.0375", driver.text("et_interest"));
        assertPane(AverageInterestFragment.class, R.id.tv_mouth_pay, "18,433.45");
        assertPane(AverageInterestFragment.class, R.id.tv_interest, "106,006.99");
        assertPane(AverageInterestFragment.class, R.id.tv_all_pay, "1,106,006.99");
    }

    @Test
    public void customTermIsTypedInstead() {
        driver.start(CalculateSYActivity.class);
        driver.type("et_money", "100");
        driver.tap("et_deadline");
        driver.waitFor(100);
        driver.tap("自定义");
        // 自定义 empties the term field and makes it focusable so a number of years can be typed in;
        // 12 means 144 months.
        EditText term = (EditText) driver.find("et_deadline");
        assertTrue(term.isFocusable());
        assertEquals("", term.getText().toString());
        driver.type("et_deadline", "12");
        // 144 months at the 4.9% default rate.
        assertPane(AverageInterestFragment.class, R.id.tv_mouth_pay, "9,198.82");
    }

    @Test
    public void inputsOverTheirCapsLoseTheLastDigitWithAToast() {
        driver.start(CalculateGJJActivity.class);
        // 10005 passes the 1000 cap, so only its last digit is dropped, leaving 1000 and raising a
        // toast; the term works the same way, so 35 becomes 3.
        driver.type("et_money", "10005");
        assertEquals("1000", driver.text("et_money"));
        assertTrue(driver.newToasts().contains("金额不能超过1000万"));
        driver.tap("et_deadline");
        driver.waitFor(100);
        driver.tap("自定义");
        driver.type("et_deadline", "35");
        assertEquals("3", driver.text("et_deadline"));
        assertTrue(driver.newToasts().contains("期限不能超过30年"));
    }

    @Test
    public void emptyAmountShowsZerosOnBothPanes() {
        driver.start(CalculateGJJActivity.class);
        driver.type("et_money", "100");
        driver.tap("layout_two");
        // Clearing the amount after both panes have shown results must reset them to 0.00 rather
        // than leave old figures.
        driver.type("et_money", "");
        assertPane(AverageCapitalFragment.class, R.id.tv_mouth_pay, "0.00");
        assertPane(AverageCapitalFragment.class, R.id.tv_all_pay, "0.00");
        driver.tap("layout_one");
        assertPane(AverageInterestFragment.class, R.id.tv_mouth_pay, "0.00");
    }

    @Test
    public void aLoneDotAndFiguresUnderOneYuanShowPlainly() {
        driver.start(CalculateSYActivity.class);
        // A lone dot is treated as zero instead of failing to parse.
        driver.type("et_money", ".");
        assertPane(AverageInterestFragment.class, R.id.tv_mouth_pay, "0.00");
        driver.start(CalculateGJJActivity.class);
        driver.type("et_money", "10");
        driver.tap("layout_two");
        // 10 is 100,000 yuan: 277.78 × 0.0325 / 12 ≈ 0.75, shown without the thousands grouping
        // larger figures get.
        assertPane(AverageCapitalFragment.class, R.id.tv_pay_decrease, "0.75");
    }

    /**
     * settle runs first so pending text updates reach the views; the first fragment of the pane's
     * type is read, and the test fails if no such fragment exists.
     */
    private void assertPane(Class<? extends Fragment> pane, int id, String expected) {
        driver.settle();
        for (Fragment fragment : ((AppCompatActivity) driver.current()).getSupportFragmentManager().getFragments()) {
            if (pane.isInstance(fragment)) {
                assertEquals(expected, ((TextView) fragment.getView().findViewById(id)).getText().toString());
                return;
            }
        }
        throw new AssertionError("no pane " + pane.getSimpleName());
    }
}
