/*
 * Shows a fixed-payment loan result received over EventBus: monthly payment, total interest and
 * total repayment, each as money text. The subscription lasts from onCreate to onDestroy. binding
 * comes from bindDataBinding and must be set before a type 1 event arrives.
 */
package ui.fragment;

import android.databinding.ViewDataBinding;
import android.os.Bundle;

import com.xn.rhinoceroscredit.R;
import com.xn.rhinoceroscredit.databinding.FragmentAverageInterestBinding;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Locale;

import model.EventMessage;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import ui.base.BaseFragment2;
import utils.CalculatorBean;

public class AverageInterestFragment extends BaseFragment2 {
    private FragmentAverageInterestBinding binding;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_average_interest;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, matching the fragment's lifetime.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void bindDataBinding(ViewDataBinding binding) {
        this.binding = (FragmentAverageInterestBinding) binding;
    }

    /**
     * Runs on the UI thread because it writes to views; only type 1 messages are handled and all
     * others are skipped.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMessage<CalculatorBean> result) {
        if (result.getType() == 1) {
            binding.tvMouthPay.setText(formatMoney(result.getData().getPricePerMonth()));
            binding.tvInterest.setText(formatMoney(result.getData().getTotalInterest()));
            binding.tvAllPay.setText(formatMoney(result.getData().getTotalPriceHuankuan()));
        }
    }

    /**
     * Example: 0.456 rounds to "0.46", parses to 0.46 and prints as "0.46"; 1234.5 prints as
     * "1,234.50".
     */
    private static String formatMoney(double money) {
        // Zero is returned directly as "0.00". The pattern requires one integer digit, so values
        // below 1 print as "0.50".
        if (money == 0) {
            return "0.00";
        } else {
            NumberFormat nf = NumberFormat.getInstance(Locale.US);
            nf.setMaximumFractionDigits(2);
            // Turned off so the intermediate text has no separators and Double.parseDouble can
            // read it.
            nf.setGroupingUsed(false);
            DecimalFormat df = new DecimalFormat("###,##0.00");
            return df.format(Double.parseDouble(nf.format(money)));
        }
    }


}
