/*
 * Loan calculator screen: the loan amount (in units of ten thousand), the term in years and the
 * annual rate in percent are read from three fields, and each change to them calls calculate().
 * calculate() posts the result as a sticky EventBus message for the two repayment-type fragments
 * in the pager. The term and rate fields normally act as buttons that open a CalculatorDataPopup
 * of preset values, and picking the blank last entry turns a field into free text input instead.
 * baseRate follows the chosen term, rateFactor the chosen preset multiplier, and interestRate is
 * their product. Selecting a page or tab switches calcType between equal installment and equal
 * principal and recalculates.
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
import com.xn.rhinoceroscredit.databinding.ActivityCalculateSyBinding;
import com.zh.androidtweak.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import model.CalculatorDefaultDataBean;
import model.EventMessage;

import org.greenrobot.eventbus.EventBus;

import ui.base.BaseActivity;
import ui.fragment.AverageCapitalFragment;
import ui.fragment.AverageInterestFragment;
import ui.popup.CalculatorDataPopup;
import ui.view.FollowIosToast;

import utils.CalculatorBean;
import utils.KeyboardUtils;
import utils.LoanCalculator;

/**
 * 贷款计算器
 */

public class CalculateSYActivity extends BaseActivity {


    /**
     * Set in initView; initData, initListener and every callback read the views through it, so
     * initView has to run before them.
     */
    private ActivityCalculateSyBinding binding;

    /**
     * Page 0 (AverageInterestFragment) pairs with EQUAL_INSTALLMENT and page 1
     * (AverageCapitalFragment) with EQUAL_PRINCIPAL in onPageSelected; the adapter hands back
     * these same instances rather than building new ones.
     */
    private List<Fragment> fragments = new ArrayList<>();

    /**
     * Preset terms in years for the term popup; the blank last entry stands for custom input, and
     * index 5 ("30") is the default term used in initData and restored in onClick.
     */
    private List<CalculatorDefaultDataBean> deadlineOptions = new ArrayList<>();
    /**
     * Preset multipliers applied to baseRate; "1" keeps the base rate unchanged and the blank last
     * entry switches the rate field to free input.
     */
    private List<CalculatorDefaultDataBean> interestOptions = new ArrayList<>();

    //按期限确定的基准利率
    private double baseRate = 4.9;

    /**
     * Multiplier last picked in the rate popup; it stays 0 until one is picked, and while it is 0
     * interestRate falls back to baseRate alone.
     */
    private double rateFactor;
    /**
     * Term in years read by calculate(); 0 means the field is empty, which makes calculate() post
     * zeros.
     */
    private int deadlineYears;
    /**
     * Annual rate in percent, so 4.9 means 4.9%; 0 means the field is empty or holds only ".",
     * which also makes calculate() post zeros.
     */
    private double interestRate = 4.9;

    /**
     * Passed to LoanCalculator and used to pick the message code in calculate(); it starts on
     * equal installment to match page 0.
     */
    private int calcType = LoanCalculator.RepaymentType.EQUAL_INSTALLMENT;

    @Override
    public void initImmersionBar() {
        // Hides the system navigation bar for this screen.
        ImmersionBar.with(this)
                .hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR)
                .init();
    }

    @Override
    public void initView() {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_calculate_sy);

        // Both fields start non-focusable so a tap reaches the click listener and opens the preset
        // popup rather than the keyboard.
        setFieldFocusable(binding.etDeadline, false);
        setFieldFocusable(binding.etInterest, false);
        fragments.add(new AverageInterestFragment());
        fragments.add(new AverageCapitalFragment());

        binding.viewpager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public Fragment getItem(int position) {
                // Posts a fresh result whenever the pager builds a page, so a newly created
                // fragment has data waiting.
                calculate();
                return fragments.get(position);
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                //页面不销毁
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
        interestOptions.add(new CalculatorDefaultDataBean("", "0.70"));
        interestOptions.add(new CalculatorDefaultDataBean("", "0.80"));
        interestOptions.add(new CalculatorDefaultDataBean("", "0.83"));
        interestOptions.add(new CalculatorDefaultDataBean("", "0.85"));
        interestOptions.add(new CalculatorDefaultDataBean("", "0.88"));
        interestOptions.add(new CalculatorDefaultDataBean("", "0.9"));
        interestOptions.add(new CalculatorDefaultDataBean("", "0.95"));
        interestOptions.add(new CalculatorDefaultDataBean("", "1.05"));
        interestOptions.add(new CalculatorDefaultDataBean("", "1.1"));
        interestOptions.add(new CalculatorDefaultDataBean("", "1.2"));
        interestOptions.add(new CalculatorDefaultDataBean("", "1.3"));
        interestOptions.add(new CalculatorDefaultDataBean("", "1.4"));
        interestOptions.add(new CalculatorDefaultDataBean("", ""));
        // Index 5 holds "30", so the screen opens with a 30-year term and the 4.9% rate.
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
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int index) {
                // Page 0 computes equal installments and page 1 equal principal; updateTabStyle
                // then recalculates with the new type.
                if (index == 0) {
                    calcType = LoanCalculator.RepaymentType.EQUAL_INSTALLMENT;
                } else if (index == 1) {
                    calcType = LoanCalculator.RepaymentType.EQUAL_PRINCIPAL;
                }
                updateTabStyle(index);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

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
                // A lone "." is skipped because Double.parseDouble cannot read it; empty text also
                // falls through to calculate(), which then posts zeros.
                if (s.length() > 0 && !".".equals(s.toString())) {

                    // Amounts are in units of ten thousand and capped at 1000; one digit too many,
                    // e.g. "10005", loses its last character and becomes "1000".
                    if (Double.parseDouble(s.toString()) > 1000) {
                        binding.etMoney.setText(s.toString().substring(0, s.length() - 1));
                        // The nested call may have shortened the text again, so the cursor goes
                        // to the end of the field's current text.
                        binding.etMoney.setSelection(binding.etMoney.getText().length());
                        FollowIosToast.myToast("金额不能超过1000万");
                    }
                }
                // Runs for every edit, including the truncated one, because calculate() defers its
                // own work.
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
                    // Terms above 30 years lose their last digit, e.g. "31" becomes "3"; the term
                    // is read back from the field because the nested watcher call has already run
                    // on the shortened text.
                    if (Double.parseDouble(s.toString()) > 30) {
                        binding.etDeadline.setText(s.toString().substring(0, s.length() - 1));
                        binding.etDeadline.setSelection(binding.etDeadline.getText().length());

                        deadlineYears = Integer.parseInt(binding.etDeadline.getText().toString());

                        FollowIosToast.myToast("期限不能超过30年");
                    } else {
                        deadlineYears = Integer.parseInt(s.toString());
                    }
                } else {
                    // An empty field sets the term to 0, so calculate() posts zeros.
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
                    // Rates above 100% lose their last character, e.g. "150" becomes "15", and
                    // interestRate is read back from the shortened field.
                    if (Double.parseDouble(s.toString()) > 100) {
                        binding.etInterest.setText(s.toString().substring(0, s.length() - 1));
                        binding.etInterest.setSelection(binding.etInterest.getText().length());
                        interestRate = Double.parseDouble(binding.etInterest.getText().toString());

                        FollowIosToast.myToast("利息不能超过100%");
                    } else {
                        interestRate = Double.parseDouble(s.toString());
                    }
                } else {
                    // Empty text or a lone "." counts as no rate.
                    interestRate = 0;
                }
                calculate();
            }
        });
    }

    @Override
    public void onClick(final View v) {
        super.onClick(v);
        // Tab clicks only move the pager; calcType and the tab colours change in onPageSelected.
        switch (v.getId()) {
            case R.id.layout_one:
                binding.viewpager.setCurrentItem(0);
                break;

            case R.id.layout_two:
                binding.viewpager.setCurrentItem(1);
                break;

            case R.id.et_deadline:
                //利息为空时恢复默认值，并恢复利息的点击事件
                if (interestRate == 0) {
                    // Example: with baseRate 4.75 and rateFactor 0.9 the field is refilled with
                    // about 4.275.
                    interestRate = rateFactor > 0 ? baseRate * rateFactor : baseRate;
                    binding.etInterest.setText(interestRate + "");
                }
                binding.etInterest.setOnClickListener(this);
                //设置利息为不可输入
                setFieldFocusable(binding.etInterest, false);

                // Popup kind "1" lists deadlineOptions; the listener below runs with the entry the
                // user picks.
                new CalculatorDataPopup(CalculateSYActivity.this, "1", deadlineOptions, new CalculatorDataPopup.ItemSelectListener() {
                    @Override
                    public void onItemSelected(CalculatorDefaultDataBean item) {
                        switch (item.getLoansDeadline()) {
                            // The blank entry switches the term field to typing: it becomes
                            // focusable and empty, the term drops to 0, its click listener is
                            // removed so taps place the cursor, and the keyboard is toggled.
                            case "":
                                setFieldFocusable(binding.etDeadline, true);
                                deadlineYears = 0;
                                binding.etDeadline.setText("");
                                //清除点击事件
                                binding.etDeadline.setOnClickListener(null);
                                KeyboardUtils.toggleKeyboard(CalculateSYActivity.this);
                                break;
                            default:
                                //按期限选择基准利率：5年以上4.9%，2~5年4.75%，1年4.35%
                                int regType = Integer.parseInt(item.getLoansDeadline());
                                // Only terms from 5 to 30 are offered, so 5 gives 4.75 and the
                                // rest give 4.9; a value below 1 would leave baseRate unchanged.
                                if (regType > 5) {
                                    baseRate = 4.9;
                                } else if (regType <= 5 && regType > 1) {
                                    baseRate = 4.75;
                                } else if (regType == 1) {
                                    baseRate = 4.35;
                                }

                                deadlineYears = Integer.parseInt(item.getLoansDeadline());
                                binding.etDeadline.setText(deadlineYears + "");

                                // Reapplies the saved multiplier to the new base, e.g. a 10-year
                                // term with factor 1.1 gives 4.9 × 1.1, about 5.39; setting the
                                // text fires the rate watcher, which stores the same value again
                                // and recalculates.
                                if (rateFactor > 0) {
                                    interestRate = baseRate * rateFactor;
                                } else {
                                    interestRate = baseRate;
                                }

                                binding.etInterest.setText(interestRate + "");

                                break;
                        }
                    }
                }).showDelayed();
                break;
            case R.id.et_interest:
                //期限为空时恢复默认值，并恢复期限的点击事件
                if (deadlineYears == 0) {
                    // Restores the 30-year default from index 5 when the term field was left empty
                    // during free input.
                    deadlineYears = Integer.parseInt(deadlineOptions.get(5).getLoansDeadline());
                    binding.etDeadline.setText(deadlineYears + "");
                }
                binding.etDeadline.setOnClickListener(this);
                //设置期限为不可输入
                setFieldFocusable(binding.etDeadline, false);

                new CalculatorDataPopup(CalculateSYActivity.this, "2", interestOptions, new CalculatorDataPopup.ItemSelectListener() {
                    @Override
                    public void onItemSelected(CalculatorDefaultDataBean item) {
                        // The blank entry mirrors the term case: the rate field becomes typed
                        // input, starts empty with interestRate at 0, and loses its click
                        // listener.
                        switch (item.getLoansInterest()) {
                            case "":
                                setFieldFocusable(binding.etInterest, true);
                                interestRate = 0;
                                binding.etInterest.setText("");
                                //清除点击事件
                                binding.etInterest.setOnClickListener(null);
                                KeyboardUtils.toggleKeyboard(CalculateSYActivity.this);
                                break;
                            default:
                                // The multiplier is kept so later term picks reapply it to the new
                                // baseRate; e.g. factor 0.85 on 4.9 gives about 4.165.
                                rateFactor = Double.parseDouble(item.getLoansInterest());
                                interestRate = baseRate * rateFactor;
                                binding.etInterest.setText(interestRate + "");
                                break;
                        }
                    }
                }).showDelayed();
                break;

        }
    }

    /**
     * Switches a field between popup mode (not focusable, so taps become clicks) and typing mode,
     * where it also takes focus so the keyboard toggled by the caller goes to it.
     */
    private void setFieldFocusable(EditText editText, boolean focusable) {
        if (focusable) {
            editText.setFocusableInTouchMode(true);
            editText.setFocusable(true);
            editText.requestFocus();
        } else {
            editText.setFocusable(false);
            editText.setFocusableInTouchMode(false);
        }
    }

    private void calculate() {
        // The work is posted to this thread's looper instead of run at once, so the fields and
        // shared values are read only after the current watcher or click callback, including any
        // nested setText, has finished.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                CalculatorBean bb = null;

                // Example: amount "100", a 30-year term and 4.9 reach LoanCalculator as 360
                // periods, rate 0.049 and principal 1,000,000; a zero term, zero rate, empty text,
                // "." or 0 amount instead yields a bean whose three amounts are all 0.
                String stMoney = binding.etMoney.getText().toString();
                //利息不为零,期限不为零,金额不为空
                if (interestRate != 0 && deadlineYears != 0 && !StringUtils.isEmpty(stMoney) && !".".equals(stMoney) && Double.parseDouble(stMoney) != 0) {
                    //贷款总期数：deadlineYears*12，利率：interestRate/100，金额以万为单位
                    bb = LoanCalculator.calculateLoanByAmount(calcType, deadlineYears * 12, interestRate / 100, Double.parseDouble(stMoney) * 10000);
                } else {
                    bb = new CalculatorBean();
                    bb.setPricePerMonth(0);
                    bb.setTotalInterest(0);
                    bb.setTotalPriceHuankuan(0);
                }

                // Code 1 carries equal-installment results and code 2 equal-principal ones;
                // postSticky keeps the latest event so a fragment that registers later still
                // receives it.
                if (calcType == LoanCalculator.RepaymentType.EQUAL_INSTALLMENT) {//等额本息
                    EventBus.getDefault().postSticky(new EventMessage<Object>(1, bb));
                } else if (calcType == LoanCalculator.RepaymentType.EQUAL_PRINCIPAL) {//等额本金
                    EventBus.getDefault().postSticky(new EventMessage<Object>(2, bb));
                }
            }
        });

    }

    /**
     * Colours the selected tab's text and underline blue and resets the other tab, then
     * recalculates because onPageSelected has just changed calcType.
     */
    private void updateTabStyle(int index) {
        switch (index) {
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

        calculate();
    }
}
