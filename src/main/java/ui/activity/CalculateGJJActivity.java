/*
 * Computes a loan repayment from three inputs and hands the result to a two-page ViewPager, one
 * page per repayment type. The inputs are an amount in units of ten thousand, a term in years and
 * an annual rate in percent. Each input's text watcher updates the shared fields deadlineYears and
 * interestRate and then calls calculate. calculate defers the work with a Handler post and
 * publishes a sticky EventBus message coded by loanType. Tapping the term or rate field opens a
 * popup of presets, and the empty preset turns that field into free text. binding is created in
 * initView, so initData and initListener rely on it having run first.
 */
package ui.activity;

import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.gyf.barlibrary.BarHide;
import com.gyf.barlibrary.ImmersionBar;
import com.xn.rhinoceroscredit.R;
import com.xn.rhinoceroscredit.databinding.ActivityCalculateGjjBinding;
import com.zh.androidtweak.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import model.CalculatorDefaultDataBean;
import model.EventMessage;

import org.greenrobot.eventbus.EventBus;

import ui.base.BaseActivity;
import ui.popup.CalculatorDataPopup;
import ui.fragment.AverageCapitalFragment;
import ui.fragment.AverageInterestFragment;
import ui.view.FollowIosToast;

import utils.CalculatorBean;
import utils.KeyboardUtils;
import utils.LoanCalculator;

public class CalculateGJJActivity extends BaseActivity {
    private ActivityCalculateGjjBinding binding;

    private List<Fragment> fragments = new ArrayList<>();

    /**
     * Each entry's empty string marks the "enter your own value" choice, which onClick turns into
     * a free-text field rather than parsing it.
     */
    private List<CalculatorDefaultDataBean> deadlineOptions = new ArrayList<>();//期限选项
    private List<CalculatorDefaultDataBean> interestOptions = new ArrayList<>();//利率倍数选项

    private int deadlineYears;//期限年

    /**
     * Base annual rate in percent, chosen by term: 3.25 for terms over 5 years, 2.75 otherwise, as
     * set in the deadline popup.
     */
    private double deadlineRate = 3.25;//基准利率值

    /**
     * Kept in percent and divided by 100 only when passed to LoanCalculator; 0 means "no rate yet"
     * and suppresses calculation.
     */
    private double interestRate = 3.25;//实际利率（%）

    /**
     * Stays 0 until a multiplier preset is picked, so a later term choice uses the plain base
     * rate; once set, it rescales every later term choice.
     */
    private double interestMultiplier;//利率倍数

    /**
     * Starts as equal installment to match page 0, which is the page shown first.
     */
    private int loanType = LoanCalculator.RepaymentType.EQUAL_INSTALLMENT;
    // 等额本息


    @Override
    public void initImmersionBar() {
        // Hides the navigation bar for this screen through the ImmersionBar library.
        ImmersionBar.with(this)
                .hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR)
                .init();
    }

    @Override
    public void initView() {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_calculate_gjj);

        // Non-focusable fields pass taps straight to the click listener, so these two open the
        // preset popups instead of the keyboard.
        setEditTextFocusable(binding.etDeadline, false);
        setEditTextFocusable(binding.etInterest, false);

        fragments.add(new AverageInterestFragment());
        fragments.add(new AverageCapitalFragment());

        binding.viewpager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // A fragment created here registers after the result was posted, but the message
                // is sticky and the work is deferred, so the new page still receives the latest
                // result.
                calculate();
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {

            }
        });

    }

    @Override
    public void initData() {
        deadlineOptions.add(new CalculatorDefaultDataBean("5", ""));
        deadlineOptions.add(new CalculatorDefaultDataBean("10", ""));
        deadlineOptions.add(new CalculatorDefaultDataBean("15", ""));
        deadlineOptions.add(new CalculatorDefaultDataBean("20", ""));
        deadlineOptions.add(new CalculatorDefaultDataBean("25", ""));
        deadlineOptions.add(new CalculatorDefaultDataBean("30", ""));
        deadlineOptions.add(new CalculatorDefaultDataBean("", ""));

        interestOptions.add(new CalculatorDefaultDataBean("", "1"));
        interestOptions.add(new CalculatorDefaultDataBean("", "1.1"));
        interestOptions.add(new CalculatorDefaultDataBean("", ""));


        // Index 5 is the "30" preset, so the screen opens with a 30-year term.
        deadlineYears = Integer.parseInt(deadlineOptions.get(5).getLoansDeadline());
        binding.etDeadline.setText(deadlineYears + "");

        binding.etInterest.setText(interestRate + "");
    }

    @Override
    public void initListener() {
        binding.etDeadline.setOnClickListener(this);
        binding.etInterest.setOnClickListener(this);

        binding.layoutOne.setOnClickListener(this);
        binding.layoutTwo.setOnClickListener(this);

        binding.viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (position == 0) {
                    loanType = LoanCalculator.RepaymentType.EQUAL_INSTALLMENT;
                    // 等额本息
                } else if (position == 1) {
                    loanType = LoanCalculator.RepaymentType.EQUAL_PRINCIPAL;
                    // 等额本金

                }
                updateTabStyle(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        binding.etMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // A lone "." is skipped because Double.parseDouble would throw on it.
                if (s.length() > 0 && !".".equals(s.toString())) {
                    if (Double.parseDouble(s.toString()) > 1000) {
                        // Drops the last typed character, e.g. "1001" becomes "100". setText
                        // re-enters this watcher, which checks the shorter text again before this
                        // call continues.
                        binding.etMoney.setText(s.toString().substring(0, s.length() - 1));
                        binding.etMoney.setSelection(binding.etMoney.getText().length());
                        FollowIosToast.myToast("金额不能超过1000万");
                    }
                }
                // Runs for every edit, including an empty field, where calculate posts a zeroed
                // result.
                calculate();
            }
        });

        binding.etDeadline.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    // Over 30 keeps all but the last digit, e.g. "35" becomes "3" and
                    // deadlineYears ends up 3.
                    if (Double.parseDouble(s.toString()) > 30) {
                        binding.etDeadline.setText(s.toString().substring(0, s.length() - 1));
                        binding.etDeadline.setSelection(binding.etDeadline.getText().length());
                        // The re-entered watcher may have shortened the text again, so the value
                        // is read from the field's current text.
                        deadlineYears = Integer.parseInt(binding.etDeadline.getText().toString());
                        FollowIosToast.myToast("期限不能超过30年");
                    }else {
                        deadlineYears = Integer.parseInt(s.toString());
                    }
                } else {
                    // An empty field sets the term to 0, which makes calculate post zeros.
                    deadlineYears = 0;
                }

                calculate();
            }
        });
        binding.etInterest.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0 && !".".equals(s.toString())) {
                    if (Double.parseDouble(s.toString()) > 100) {
                        // Same trimming rule as the amount field: "150" becomes "15" and
                        // interestRate is read back from the trimmed field.
                        binding.etInterest.setText(s.toString().substring(0, s.length() - 1));
                        binding.etInterest.setSelection(binding.etInterest.getText().length());
                        interestRate = Double.parseDouble(binding.etInterest.getText().toString());
                        FollowIosToast.myToast("利息不能超过100%");
                    }else {
                        interestRate = Double.parseDouble(s.toString());
                    }

                } else {
                    interestRate = 0;
                }
                calculate();
            }
        });


    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.layout_one:
                binding.viewpager.setCurrentItem(0);
                break;
            case R.id.layout_two:
                binding.viewpager.setCurrentItem(1);
                break;
            case R.id.et_deadline:
                // The interest field may have been cleared for manual entry; a default rate is
                // restored before the field goes back to popup mode.
                if (interestRate == 0) {//如果没有获取到利率的值，则重置一个默认值
                    interestRate = 3.25;
                    binding.etInterest.setText(interestRate + "");
                }
                // Restores the listener and non-focusable state that the interest popup's custom
                // choice removes, so only one field is in free-text mode at a time.
                binding.etInterest.setOnClickListener(this);
                setEditTextFocusable(binding.etInterest, false);
                CalculatorDataPopup deadlinePopup = new CalculatorDataPopup(this, "1", deadlineOptions, new CalculatorDataPopup.ItemSelectListener() {
                    @Override
                    public void onItemSelected(CalculatorDefaultDataBean calculatorDefaultDataBean) {
                        switch (calculatorDefaultDataBean.getLoansDeadline()) {
                            // Custom term: the field becomes editable and empty, and its click
                            // listener is removed so taps type instead of reopening the popup. The
                            // empty text fires the watcher, which sets the term to 0.
                            case "":
                                setEditTextFocusable(binding.etDeadline, true);
                                deadlineYears = 0;
                                binding.etDeadline.setText("");
                                binding.etDeadline.setOnClickListener(null);
                                KeyboardUtils.toggleKeyboard(CalculateGJJActivity.this);
                                break;
                            default:
                                // Example: "5" gives 2.75, "10" gives 3.25.
                                if (Integer.parseInt(calculatorDefaultDataBean.getLoansDeadline()) > 5) {
                                    deadlineRate = 3.25;
                                } else {
                                    deadlineRate = 2.75;
                                }
                                deadlineYears = Integer.parseInt(calculatorDefaultDataBean.getLoansDeadline());
                                // setText fires the term watcher, which parses the same value and
                                // recalculates.
                                binding.etDeadline.setText(deadlineYears + "");

                                if (interestMultiplier > 0) {
                                    // Example: base 3.25 with multiplier 1.1 gives about 3.575.
                                    // setText below then fires the rate watcher, which stores the
                                    // parsed value and recalculates.
                                    interestRate = deadlineRate * interestMultiplier;
                                } else {
                                    interestRate = deadlineRate;
                                }

                                binding.etInterest.setText(interestRate + "");
                                break;
                        }

                    }
                });
                deadlinePopup.showDelayed();
                break;
            case R.id.et_interest:
                // Mirrors the term branch: a cleared term is reset to the 30-year default before
                // the term field is returned to popup mode.
                if (deadlineYears == 0) {//如果没有获取到期限的值，则重置一个默认值
                    deadlineYears = Integer.parseInt(deadlineOptions.get(5).getLoansDeadline());
                    binding.etDeadline.setText(deadlineYears + "");
                }
                binding.etDeadline.setOnClickListener(this);
                setEditTextFocusable(binding.etDeadline, false);
                CalculatorDataPopup interestPopup = new CalculatorDataPopup(this, "2", interestOptions, new CalculatorDataPopup.ItemSelectListener() {
                    @Override
                    public void onItemSelected(CalculatorDefaultDataBean calculatorDefaultDataBean) {
                        switch (calculatorDefaultDataBean.getLoansInterest()) {
                            case "":
                                // Custom rate: the field is cleared and made editable, and
                                // interestMultiplier keeps its previous value for later term
                                // choices.
                                setEditTextFocusable(binding.etInterest, true);
                                interestRate = 0;
                                binding.etInterest.setText("");
                                binding.etInterest.setOnClickListener(null);
                                KeyboardUtils.toggleKeyboard(CalculateGJJActivity.this);
                                break;
                            default:
                                interestMultiplier = Double.parseDouble(calculatorDefaultDataBean.getLoansInterest());
                                // Scales the base rate of the current term, so "1.1" with a 5-year
                                // term gives about 3.025.
                                interestRate = deadlineRate * interestMultiplier;

                                binding.etInterest.setText(interestRate + "");
                                break;
                        }

                    }
                });
                interestPopup.showDelayed();
                break;
        }
    }

    private void setEditTextFocusable(EditText editText, boolean isFocus) {
        // Enabling sets both focus flags and requests focus so the keyboard opened afterwards
        // types into this field; disabling clears both so a tap triggers onClick.
        if (isFocus) {
            editText.setFocusableInTouchMode(true);
            editText.setFocusable(true);
            editText.requestFocus();
        } else {
            editText.setFocusable(false);
            editText.setFocusableInTouchMode(false);
        }
    }

    //计算
    private void calculate() {
        // The post runs after the current callback returns. When a setText re-enters a watcher,
        // the nested calls are deferred too and see the fields in their final state.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                CalculatorBean bean;
                String loanAmountStr = binding.etMoney.getText().toString();

                // Any missing input posts zeros: a zero rate or term, an empty or "." amount, or
                // an amount of 0. The "." and empty checks also keep parseDouble from throwing.
                if (interestRate != 0 && deadlineYears != 0 && !StringUtils.isEmpty(loanAmountStr) && !".".equals(loanAmountStr) && Double.parseDouble(loanAmountStr) != 0) {
                    // Converts the units: e.g. 30 years becomes 360 months, 3.25 becomes 0.0325
                    // and an amount of 50 becomes 500000.
                    bean = LoanCalculator.calculateLoanByAmount(loanType, deadlineYears * 12, interestRate / 100, Double.parseDouble(loanAmountStr) * 10000);
                } else {
                    bean = new CalculatorBean();
                    bean.setPricePerMonth(0);
                    bean.setTotalInterest(0);
                    bean.setTotalPriceHuankuan(0);
                }
                if (loanType == LoanCalculator.RepaymentType.EQUAL_INSTALLMENT) {
                    // Code 1 carries the equal-installment result and code 2 the equal-principal
                    // one. Only the type currently selected is posted, so each page receives
                    // results only while it is the selected one.
                    EventBus.getDefault().postSticky(new EventMessage<>(1, bean));
                } else if (loanType == LoanCalculator.RepaymentType.EQUAL_PRINCIPAL) {
                    EventBus.getDefault().postSticky(new EventMessage<>(2, bean));
                }
            }
        });
    }

    /**
     * 更新tab样式
     *
     * @param position 选中的tab位置
     */
    private void updateTabStyle(int position) {
        // The selected tab gets the blue text and underline, and the other tab gets grey text and
        // a white underline.
        switch (position) {
            case 0:
                binding.tvTopOne.setTextColor(Color.parseColor("#256CFF"));
                binding.tvTopTwo.setTextColor(Color.parseColor("#333333"));
                binding.viewTopOne.setBackgroundColor(Color.parseColor("#256CFF"));
                binding.viewTopTwo.setBackgroundColor(Color.parseColor("#ffffff"));
                break;
            case 1:
                binding.tvTopTwo.setTextColor(Color.parseColor("#256CFF"));
                binding.tvTopOne.setTextColor(Color.parseColor("#333333"));
                binding.viewTopTwo.setBackgroundColor(Color.parseColor("#256CFF"));
                binding.viewTopOne.setBackgroundColor(Color.parseColor("#ffffff"));
                break;
        }
        //每次tab切换成功后，计算一次
        calculate();
    }

}
