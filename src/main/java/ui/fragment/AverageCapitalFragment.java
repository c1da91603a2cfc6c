/*
 * Shows a decreasing-payment loan result received over EventBus: the first monthly payment, total
 * interest, total repayment and monthly decrease, each as money text. The subscription lasts from
 * onCreate to onDestroy. binding comes from bindDataBinding and must be set before an event of
 * type 2 arrives.
 */
package ui.fragment;

import android.databinding.ViewDataBinding;
import android.os.Bundle;

import com.xn.rhinoceroscredit.R;
import com.xn.rhinoceroscredit.databinding.FragmentAverageCapitalBinding;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.List;
import java.util.Locale;

import model.EventMessage;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import ui.base.BaseFragment2;
import utils.CalculatorBean;

public class AverageCapitalFragment extends BaseFragment2 {
    private FragmentAverageCapitalBinding binding;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_average_capital;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate and removed in onDestroy so events stop once the fragment is
        // destroyed.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void bindDataBinding(ViewDataBinding binding) {
        this.binding = (FragmentAverageCapitalBinding) binding;
    }

    /**
     * MAIN delivery runs the handler on the UI thread, which it needs because it writes to views.
     * Messages whose type is not 2 are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMessage<CalculatorBean> result) {
        if (result.getType() == 2) {
            // The first month's payment, the largest; an all-zero result has no schedule.
            List<Double> payments = result.getData().getMonthPaymentList();
            binding.tvMouthPay.setText(formatMoney(payments.isEmpty() ? 0 : payments.get(0)));
            binding.tvInterest.setText(formatMoney(result.getData().getTotalInterest()));
            binding.tvAllPay.setText(formatMoney(result.getData().getTotalPriceHuankuan()));
            //月还款递减
            binding.tvPayDecrease.setText(formatMoney(result.getData().getMonthDecrease()));

        }
    }

    /**
     * Rounds to at most two decimals with a US-locale NumberFormat, parses the text back, then
     * formats with grouping and two fixed decimals, e.g. 12345.678 becomes "12345.68", then
     * 12345.68, then "12,345.68" with the default locale's separators.
     */
    private static String formatMoney(double money) {
        // Zero is returned directly as "0.00".
        // The pattern requires one integer digit, so values below 1 print as "0.50".
        if (money == 0) {
            return "0.00";
        } else {
            NumberFormat nf = NumberFormat.getInstance(Locale.US);
            nf.setMaximumFractionDigits(2);
            // Grouping is off so Double.parseDouble can read the rounded text back, since it
            // rejects group separators.
            nf.setGroupingUsed(false);
            DecimalFormat df = new DecimalFormat("###,##0.00");
            return df.format(Double.parseDouble(nf.format(money)));
        }
    }


}
