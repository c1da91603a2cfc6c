/*
 * Shows a drop-down filter panel for a loan list, with a four-column grid of loan categories, a
 * four-column grid of loan terms and a two-thumb amount slider, plus reset and done actions.
 * setCondition must run before the panel is used, because it fills both adapters and derives the
 * slider bounds, its step and the amountValues table that maps a slider position to a displayed
 * amount. Amounts move on a stepped scale: 1k steps below 10k, 5k steps up to 50k, 10k steps up to
 * 100k and 50k steps up to 500k, so calculateScaleCount and buildAmountValues must agree on the
 * number of positions. Done gathers the selected flags of both adapters plus selectedMin and
 * selectedMax and hands them to OnFilterConfirmListener.onConfirm, while reset clears everything
 * and calls onReset. Button clicks, slider releases and each opening and dismissal are also
 * recorded through the UACountUtil and UabehaviorManager trackers.
 */
package com.lanmevel.module.loanmarket.fqd.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lanmevel.module.loanmarket.core.R;
import com.lanmevel.module.loanmarket.fqd.adapter.LoanCategoryAdapter;
import com.lanmevel.module.loanmarket.fqd.adapter.LoanTermAdapter;
import com.lanmevel.module.loanmarket.fqd.bean.LoanFillterCondition;
import com.lanmevel.module.loanmarket.util.DensityUtil;
import com.lanmevel.module.loanmarket.util.LogUtils;
import com.lanmevel.uabehavior.UabehaviorManager;
import com.lanmevel.uabehavior.util.UACountUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class LoanFilterPopup extends PopupWindow {
    /**
     * Slider bounds taken from the condition's loan limit in setCondition; they also drive the
     * bound labels and resetRange.
     */
    private int minAmount;
    private int maxAmount;
    /**
     * Even slider increment: (maxAmount - minAmount) divided by the number of scale intervals,
     * truncated. For example, 1000 to 200000 with 24 intervals gives 199000 / 24 = 8291.
     */
    private int step; //刻度，也是step
    final DecimalFormat decimalFormat = new DecimalFormat("0.0");

    /**
     * Last condition passed to setCondition, returned unchanged by getCondition.
     */
    LoanFillterCondition condition;

    RecyclerView loanTypeList;
    RecyclerView loanTermList;
    LoanCategoryAdapter categoryAdapter;
    LoanTermAdapter termAdapter;
    OnFilterConfirmListener listener;
    View spaceView;
    View contentView;
    Activity activity;
    TextView resetText;
    TextView doneText;
    RangeSeekBar seekBar;
    TextView rangeText;
    /**
     * Amounts currently chosen on the slider and passed to onConfirm; they stay -1 until
     * setCondition sets them to the full range.
     */
    private int selectedMin = -1; //选中的最小金额
    private int selectedMax = -1; // 选中的最大金额
    /**
     * Lookup table from slider position to amount: index n holds the amount for the thumb at
     * minAmount + n * step. It is rebuilt by every setCondition call.
     */
    private List<Integer> amountValues = new ArrayList<>();

    public LoanFilterPopup(final Activity context, int padding) {
        super(context);
        //设置contentView
        activity = context;
        // The popup's height is the screen height minus padding, and its width matches the parent.
        contentView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.lm_popwindow_profillter, null);
        loanTypeList = (RecyclerView) contentView.findViewById(R.id.loantypelist);
        loanTermList = (RecyclerView) contentView.findViewById(R.id.loantermlist);
        spaceView = contentView.findViewById(R.id.spaceview);
        resetText = (TextView) contentView.findViewById(R.id.text_reset);
        doneText = (TextView) contentView.findViewById(R.id.text_done);
        seekBar = (RangeSeekBar) contentView.findViewById(R.id.seekbar);
        rangeText = (TextView) contentView.findViewById(R.id.text_range);
        categoryAdapter = new LoanCategoryAdapter(context);
        termAdapter = new LoanTermAdapter(context);
        // Both lists use a four-column grid; the adapters hold no data until setCondition supplies
        // it.
        GridLayoutManager categoryManager = new GridLayoutManager(context, 4);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 4);
        loanTypeList.setLayoutManager(categoryManager);
        loanTermList.setLayoutManager(gridLayoutManager);
        loanTypeList.setAdapter(categoryAdapter);
        loanTermList.setAdapter(termAdapter);


        //设置PopupWindow的View
        this.setContentView(contentView);
        //设置PopupWindow弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        //设置PopupWindow弹出窗体的高
        this.setHeight(DensityUtil.getScreenHeight(context) - padding);
        //设置PopupWindow弹出窗体可点击
        this.setFocusable(true);

        // Lets touches outside the window dismiss it; focusable also lets the window take key
        // events such as back.
        this.setOutsideTouchable(true);
        //刷新状态
        this.update();
        // 这个是为了点击“返回Back”也能使其消失，并且并不会影响你的背景
        this.setBackgroundDrawable(new BitmapDrawable());
        // Tapping spaceView closes the panel without calling the listener, so any unconfirmed
        // selection stays in the adapters for the next show.
        spaceView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dismiss();
            }
        });

        resetText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Records the click with both trackers; resetFilter(1) then clears all choices,
                // closes the panel and calls onReset.
                UACountUtil.NewCountBtn("1030761300000", "", "重置(13)");
                UabehaviorManager.getInstance().Build().uiPosition("113000000011006+0").toClickData();
                resetFilter(1);
            }
        });

        doneText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UACountUtil.NewCountBtn("1030761400000", "", "完成(14)");
                UabehaviorManager.getInstance().Build().uiPosition("113000000011007+0").toClickData();
                // Category values of all selected items are joined with commas. For example,
                // selected values A and C build ",A,C", and the leading comma is then stripped to
                // give "A,C". With nothing selected the string stays empty.
                String categoryName = "";
                List<LoanFillterCondition.LoanCategoryBOListBean> categoryBeans = new ArrayList<>();
                List<LoanFillterCondition.LoanTermBOListBean> termBeans = new ArrayList<>();
                // A non-zero flag marks position i as selected; the flag list and the data list
                // share indexes.
                for (int i = 0; i < categoryAdapter.getSelectedFlags().size(); i++) {
                    if (categoryAdapter.getSelectedFlags().get(i) != 0) {
                        categoryName += ("," + categoryAdapter.getData().get(i).getValue());
                        categoryBeans.add(categoryAdapter.getData().get(i));
                    }
                }
                if (categoryName.startsWith(",")) {
                    categoryName = categoryName.substring(1, categoryName.length());
                }
                // Both bounds of every selected term go into one list, so one overall shortest
                // minimum and longest maximum can be taken.
                List<Integer> termValues = new ArrayList<>();
                for (int i = 0; i < termAdapter.getSelectedFlags().size(); i++) {
                    if (termAdapter.getSelectedFlags().get(i) != 0) {
                        termValues.add(termAdapter.getData().get(i).getMax());
                        termValues.add(termAdapter.getData().get(i).getMin());
                        termBeans.add(termAdapter.getData().get(i));
                    }
                }
                // -1 stands for no term chosen. For example, selecting terms 3–6 and 12–24 gives
                // termValues [6, 3, 24, 12], so min is 3 and max is 24: a single span that also
                // covers any gap between the chosen terms.
                int min = -1;
                int max = -1;
                if (termValues.size() > 0) {
                    //最大期限
                    max = termValues.get(0);
                    //最小期限
                    min = termValues.get(0);
                    for (Integer values : termValues) {
                        max = values > max ? values : max;
                        min = values < min ? values : min;
                    }
                }

                LogUtils.debugTaggedDefault("筛选结果：类别：" + categoryName + ",最小期限：" + min + ",最大期限：" + max);
                // The amounts passed are the slider's current selectedMin and selectedMax, which
                // equal the full range unless the user moved a thumb.
                if (listener != null) {
                    listener.onConfirm(categoryName, min, max, selectedMin,selectedMax,categoryBeans,termBeans);
                }
                // Closing after the callback also fires the dismiss listener's collapse event.
                dismiss();
            }
        });

        seekBar.setOnRangeChangedListener(new RangeSeekBar.OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar bar, float leftValue, float rightValue, boolean isFromUser) {
                // Only callbacks whose right value exceeds 1 update the selection; others just log
                // and leave selectedMin and selectedMax as they were.
                LogUtils.debugTaggedDefault("刻度监听：" + leftValue + "====" + rightValue);
                // 滑动改变金额区间，根据 leftvalue 金额是等间距的，不是等比例变化的，所以计算出金额需要进行一定的处理
                if (rightValue > 1) {

                    // 显示在 seekBar 上面的最小值
                    int leftCount = (int) ((leftValue - minAmount) / step);
                    // The thumb position becomes a table index. With min 1000 and step 8291, a
                    // left value of 25873 gives (25873 - 1000) / 8291 = 3, which is 4000 in
                    // amountValues.
                    selectedMin = amountValues.get(leftCount);//最小的选中金额
                    // Label rule: below 10000 the amount shows in thousands (4000 → "4k").
                    // Otherwise it shows in units of 10000, with ".5w" appended for any remainder,
                    // so 15000 → "1.5w" and 150000 → "15w". Amounts of 500000 or more show "50w+".
                    if (selectedMin < 10000) {
                        seekBar.setLeftProgressDescription(selectedMin / 1000 + "k");
                    } else {
                        if (selectedMin % 10000 != 0) {
                            seekBar.setLeftProgressDescription(selectedMin / 10000 + ".5w");
                        } else {
                            seekBar.setLeftProgressDescription(selectedMin / 10000 + "w");
                        }
                        //                        如果算出来的金额超过50W，就是50w+
                        if (selectedMin >= 500000) {
                            seekBar.setLeftProgressDescription("50w+");
                        }
                    }

                    // 显示在 seekBar 上面的最大值
                    int rightCount = (int) ((rightValue - minAmount) / step);
                    selectedMax = amountValues.get(rightCount);//最大的选中金额
                    if (selectedMax < 10000) {
                        seekBar.setRightProgressDescription(selectedMax / 1000 + "k");
                    } else {
                        if (selectedMax % 10000 != 0) {
                            seekBar.setRightProgressDescription(selectedMax / 10000 + ".5w");
                        } else {
                            seekBar.setRightProgressDescription(selectedMax / 10000 + "w");
                        }
                        if (selectedMax >= 500000) {
                            seekBar.setRightProgressDescription("50w+");

                            // At the top stop the reported maximum becomes maxAmount. So when the
                            // condition's maximum exceeds 500000, that real maximum is returned
                            // while the label stays "50w+".
                            selectedMax = maxAmount;
                        }
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar bar, boolean isLeft) {
            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar bar, boolean isLeft) {
                // The range text is refreshed only when a thumb is released, not during the drag,
                // and the chosen range is recorded with both trackers at the same moment.
                LogUtils.debugTaggedDefault("停止滑动");
                UACountUtil.NewCountBtn("1030761000000+" + selectedMin + "-" + selectedMax, "", "滑动贷款金额(10)");
                UabehaviorManager.getInstance().Build().uiContent(selectedMin + "-" + selectedMax).uiPosition("113000000011003+0").toClickData();
                rangeText.setText("(¥" + selectedMin + "-¥" + selectedMax + ")");

            }
        });
        // Runs on every dismissal, including those from done, reset and spaceView, and records the
        // panel as collapsed.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                UACountUtil.NewCountBtn("1030760000000+收起", "", "展开筛选面板(76)");
            }
        });

    }


    public void show(View anchor, int xOff, int yOff) {
        // Toggles the panel: a call while it is showing only closes it. Otherwise it fades
        // spaceView in and opens below anchor, offset by xOff and yOff.
        if (isShowing()) {
            dismiss();
        } else {
            animateSpaceView(true);
            // The style is set before showAsDropDown because a PopupWindow applies its animation
            // style when the window is shown.
            this.setAnimationStyle(R.style.lm_top_menu_animstyle);
            showAsDropDown(anchor, xOff, yOff);
            UACountUtil.NewCountBtn("1030760000000+展开", "", "展开筛选面板(76)");

        }
    }


    public void animateSpaceView(boolean show) {
        // Fades spaceView from transparent to opaque when show is true, or the reverse, over 1000
        // ms; fillAfter keeps the final alpha after the animation ends instead of snapping back.
        Animation animation;
        if (show) {
            animation = new AlphaAnimation(0.0f, 1.0f);
        } else {
            animation = new AlphaAnimation(1.0f, 0.0f);
        }
        spaceView.startAnimation(animation);
        animation.setFillAfter(true);
        animation.setDuration(1000);
    }

    public LoanFillterCondition getCondition() {
        return condition;
    }

    public void setCondition(LoanFillterCondition condition) {
        // Must be called before the panel is used: the slider bounds, step and amountValues are
        // all derived here. It also puts the slider back to the full range and shows "(不限)".
        this.condition = condition;
        categoryAdapter.setData(condition.getLoanCategoryBOList());
        termAdapter.setData(condition.getLoanTermBOList());
//        设置金额选择框
        minAmount = condition.getLoanLimitAmountBO().getMinLoanAmount();
        maxAmount = condition.getLoanLimitAmountBO().getMaxLoanAmount();
//        刻度数就是 总金额数/新的阶梯差
        LogUtils.debugTaggedDefault("总的刻度数：" + calculateScaleCount(minAmount, maxAmount));
        // The divisor is the interval count. A count of 0, as when minAmount and maxAmount land on
        // the same grid stop, makes this integer division throw ArithmeticException.
        step = (maxAmount - minAmount) / calculateScaleCount(minAmount, maxAmount);//这是阶梯差
        // The slider itself moves in even steps between the two bounds; the uneven amount scale
        // comes only from the amountValues lookup.
        seekBar.setRules((int) minAmount, (int) maxAmount, step, 1); //增加滑动取值的间隔,第一个和第二个是最小和最大值，第三个是刻度
        seekBar.setValue(minAmount, maxAmount);
        //amountValues用于存放最后选中的金额值
        amountValues = buildAmountValues(minAmount, maxAmount);
        //初始化左右滑动条的描述
        if (minAmount < 10000) {
            seekBar.setLeftProgressDescription(minAmount / 1000 + "k");
        } else if ((10000 <= minAmount) && (minAmount < 50000)) {
            // Bound label rule: in 10000–50000, a remainder of 5000 or more within the 10000 adds
            // ".5", e.g. 25000 → "2.5w". In 100000–500000, a remainder of 50000 or more within the
            // 100000 gives (amount / 100000) * 10 + 5, e.g. 350000 → "35w"; otherwise amount /
            // 10000, e.g. 120000 → "12w".
            if ((minAmount - (minAmount / 10000) * 10000) / 5000 < 1) {
                seekBar.setLeftProgressDescription(minAmount / 10000 + "w");
            } else {
                seekBar.setLeftProgressDescription(minAmount / 10000 + ".5w");
            }
        } else if ((50000 <= minAmount) && (minAmount < 100000)) {
            seekBar.setLeftProgressDescription(minAmount / 10000 + "w");
        } else if ((100000 <= minAmount) && (minAmount < 500000)) {
            if ((minAmount - (minAmount / 100000) * 100000) / 50000 < 1) {
                seekBar.setLeftProgressDescription(minAmount / 10000 + "w");
            } else {
                // The integer sum is computed before the string join because + is
                // left-associative, so 150000 yields 1 * 10 + 5 = 15 and then "15w".
                seekBar.setLeftProgressDescription(minAmount / 100000 * 10 + 5 + "w");
            }
        } else {
            seekBar.setLeftProgressDescription("50w+");
        }
        if (maxAmount < 10000) {
            seekBar.setRightProgressDescription(maxAmount / 1000 + "k");
        } else if ((10000 <= maxAmount) && (maxAmount < 50000)) {
            if ((maxAmount - (maxAmount / 10000) * 10000) / 5000 < 1) {
                seekBar.setRightProgressDescription(maxAmount / 10000 + "w");
            } else {
                seekBar.setRightProgressDescription(maxAmount / 10000 + ".5w");
            }
        } else if ((50000 <= maxAmount) && (maxAmount < 100000)) {
            seekBar.setRightProgressDescription(maxAmount / 10000 + "w");
        } else if ((100000 <= maxAmount) && (maxAmount < 500000)) {
            if ((maxAmount - (maxAmount / 100000) * 100000) / 50000 < 1) {
                seekBar.setRightProgressDescription(maxAmount / 10000 + "w");
            } else {
                seekBar.setRightProgressDescription(maxAmount / 100000 * 10 + 5 + "w");
            }
        } else {
            seekBar.setRightProgressDescription("50w+");
        }
        //初始化筛选栏显示
        selectedMin = minAmount;
        // The starting selection covers the whole range, so pressing done without sliding reports
        // minAmount and maxAmount.
        selectedMax = maxAmount;
        rangeText.setText("(不限)");

    }

    /**
     * Only one listener is kept; a later call replaces the earlier one.
     */
    public void setOnFilterConfirmListener(OnFilterConfirmListener listener) {
        this.listener = listener;
    }

    public void restoreSelection(List<LoanFillterCondition.LoanCategoryBOListBean> selectedCategory,
                                 List<LoanFillterCondition.LoanTermBOListBean> selectedTerm,
                                 String min,
                                 String max) {
        // Re-applies an earlier selection, such as the lists onConfirm delivered, by matching
        // names against the current adapter data. Names no longer present are ignored, and every
        // item sharing a matched name is selected. min and max are only tested for emptiness: when
        // both are empty the slider returns to the full range, otherwise it keeps its current
        // position.
        categoryAdapter.clearSelection();
        termAdapter.clearSelection();
        for (int i = 0; i < categoryAdapter.getData().size(); i++) {
            for (int j = 0; j < selectedCategory.size(); j++) {
                if (categoryAdapter.getData().get(i).getName().equals(selectedCategory.get(j).getName())) {
                    categoryAdapter.getSelectedFlags().set(i, 1);
                }
            }
        }
        // The flags were changed directly in the adapter's list, so the grid must be refreshed
        // explicitly.
        categoryAdapter.notifyDataSetChanged();

        for (int i = 0; i < termAdapter.getData().size(); i++) {
            for (int j = 0; j < selectedTerm.size(); j++) {
                if (termAdapter.getData().get(i).getName().equals(selectedTerm.get(j).getName())) {
                    termAdapter.getSelectedFlags().set(i, 1);
                }
            }
        }
        termAdapter.notifyDataSetChanged();
//        最小值和最大值都为空时重置金额区间
        if (TextUtils.isEmpty(min) && TextUtils.isEmpty(max)) {
            resetRange();
        }
    }

    /**
     * 计算刻度数
     */
    public int calculateScaleCount(int low, int high) {
        // 最小值不小于50W时只有1个刻度
        int countValue = 1;
//        如果最小值小于1W
        if (low < 10000) {
//            如果最大值小于1w
            if (high < 10000) {
                // Below 10000 each interval is 1000, so 2000 to 8000 gives 6.
                countValue = (high / 1000) - (low / 1000);
//                如果最大值大于1w，小于5W
            } else if (10000 <= high && high < 50000) {
                // Counts 1000-steps up to 10000, then 5000-steps beyond it. For example, 3000 to
                // 30000 gives 10 - 3 + 20000 / 5000 = 11.
                countValue = 10 - (low / 1000) + ((high - 10000) / 5000);
//                如果最大值大于5W，小于10W
            } else if (50000 <= high && high < 100000) {
                // The constant 8 counts the 5000-steps from 10000 to 50000.
                countValue = 10 - (int) (low / 1000) + 8 + ((high - 50000) / 10000);
//                如果最大值大于10W，小于50W
            } else if (100000 <= high && high < 500000) {

                // 13 is 8 steps of 5000 plus 5 steps of 10000 up to 100000. For example, 1000 to
                // 200000 gives 10 - 1 + 13 + 2 = 24.
                countValue = 10 - (int) (low / 1000) + 13 + ((high - 100000) / 50000);
            } else {
                // Any maximum of 500000 or more is counted as ending at 500000, adding 8 steps of
                // 50000 to the 13.
                countValue = 10 - (int) (low / 1000) + 21;
            }
//            如果最小值大于1W，小于5W
        } else if (10000 <= low && low < 50000) {
//            如果最大值大于1W，小于5W
            if (10000 <= high && high < 50000) {
                // Same-band cases divide both ends by the band's step, truncating unaligned
                // amounts down to the grid.
                countValue = (high / 5000) - (low / 5000);
//                如果最大值大于5W，小于10W
            } else if (50000 <= high && high < 100000) {
                // 10 - low / 5000 counts the 5000-steps up to 50000. For example, 20000 to 80000
                // gives 10 - 4 + 3 = 9.
                countValue = 10 - (int) (low / 5000) + ((high - 50000) / 10000);
//                如果最大值大于10W，小于50W
            } else if (100000 <= high && high < 500000) {
                countValue = 10 - (int) (low / 5000) + 5 + ((high - 100000) / 50000);
            } else {
                countValue = 10 - (int) (low / 5000) + 13;
            }
//        如果最小值大于5W，小于10W
        } else if (50000 <= low && low < 100000) {
            //            如果最大值大于5W，小于10W
            if (50000 <= high && high < 100000) {
                countValue = (int) (high / 10000) - (int) (low / 10000);
//                如果最大值大于10W，小于50W
            } else if (100000 <= high && high < 500000) {
                // 5 - (low - 50000) / 10000 counts the 10000-steps up to 100000. For example,
                // 70000 to 200000 gives 3 + 2 = 5.
                countValue = 5 - (int) ((low - 50000) / 10000) + ((high - 100000) / 50000);
            } else {
                countValue = 5 - (int) ((low - 50000) / 10000) + 8;
            }
//        如果最小值大于10W，小于50W
        } else if (100000 <= low && low < 500000) {
            //            如果最大值大于10W，小于50W
            if (100000 <= high && high < 500000) {
                countValue = high / 50000 - (int) (low / 50000);
//                如果最大值大于50W
            } else {
                // From 100000 up there are only 50000-steps to the 500000 ceiling, so 150000 gives
                // 10 - 3 = 7.
                countValue = 10 - (int) (low / 50000);
            }
        }
        // A minimum of 500000 or more matches no branch and returns the initial 1.
        return countValue;
    }

    public void resetRange() {
        // Puts both thumbs back at the bounds, rewrites their labels by the same rule as
        // setCondition and resets selectedMin and selectedMax. rangeText is left alone, so callers
        // that want "(不限)" must set it themselves.
        seekBar.setValue(minAmount, maxAmount);
        if (minAmount < 10000) {
            seekBar.setLeftProgressDescription(minAmount / 1000 + "k");
        } else if ((10000 <= minAmount) && (minAmount < 50000)) {
            if ((minAmount - (minAmount / 10000) * 10000) / 5000 < 1) {
                seekBar.setLeftProgressDescription(minAmount / 10000 + "w");
            } else {
                seekBar.setLeftProgressDescription(minAmount / 10000 + ".5w");
            }
        } else if ((50000 <= minAmount) && (minAmount < 100000)) {
            seekBar.setLeftProgressDescription(minAmount / 10000 + "w");
        } else if ((100000 <= minAmount) && (minAmount < 500000)) {
            if ((minAmount - (minAmount / 100000) * 100000) / 50000 < 1) {
                seekBar.setLeftProgressDescription(minAmount / 10000 + "w");
            } else {
                seekBar.setLeftProgressDescription(minAmount / 100000 * 10 + 5 + "w");
            }
        } else {
            seekBar.setLeftProgressDescription("50w+");
        }
        if (maxAmount < 10000) {
            seekBar.setRightProgressDescription(maxAmount / 1000 + "k");
        } else if ((10000 <= maxAmount) && (maxAmount < 50000)) {
            if ((maxAmount - (maxAmount / 10000) * 10000) / 5000 < 1) {
                seekBar.setRightProgressDescription(maxAmount / 10000 + "w");
            } else {
                seekBar.setRightProgressDescription(maxAmount / 10000 + ".5w");
            }
        } else if ((50000 <= maxAmount) && (maxAmount < 100000)) {
            seekBar.setRightProgressDescription(maxAmount / 10000 + "w");
        } else if ((100000 <= maxAmount) && (maxAmount < 500000)) {
            if ((maxAmount - (maxAmount / 100000) * 100000) / 50000 < 1) {
                seekBar.setRightProgressDescription(maxAmount / 10000 + "w");
            } else {
                seekBar.setRightProgressDescription(maxAmount / 100000 * 10 + 5 + "w");
            }
        } else {
            seekBar.setRightProgressDescription("50w+");
        }
        //初始化筛选栏显示
        selectedMin = minAmount;
        selectedMax = maxAmount;
    }

    /**
     * @param type 1 点击重置按钮采取的重置
     */
    public void resetFilter(int type) {
        // Clears both grids and the slider. Type 1 (the reset button) also closes the panel and
        // calls onReset; that call has no null check, so a listener must be set first. Other types
        // only clear.
        categoryAdapter.clearSelection();
        termAdapter.clearSelection();
        resetRange();
        rangeText.setText("(不限)");
        if (1 == type) {
            if (isShowing()) {
                dismiss();
            }
            listener.onReset();
        }
    }

    /**
     * 构建金额选中值
     */
    public List<Integer> buildAmountValues(int minAmount, int maxAmount) {
        // Holds, in ascending order, the amount at each slider stop. When minAmount is below
        // 500000 and maxAmount lies in the same or a higher band, it has calculateScaleCount + 1
        // entries. When minAmount is 500000 or more it stays empty.
        List<Integer> values = new ArrayList<>();
        //        如果最小值小于1万
        if (minAmount < 10000) {
            //            最大值小于1w
            if (maxAmount < 10000) {
                for (int i = 0; i < calculateScaleCount(minAmount, maxAmount) + 1; i++) {
                    // Same-band loops start from minAmount rounded down to the band step, so
                    // minAmount 2500 starts at 2000.
                    values.add((minAmount / 1000 + i) * 1000);
                }
                //            如果最大值大于1w，小于5W
            } else if (10000 <= maxAmount && maxAmount < 50000) {
//                小于1w的部分
                for (int i = 0; i < 10 - (minAmount / 1000); i++) {
                    // Entries below 10000 run from the minimum up to 9000 in 1000 steps; 10000
                    // itself is the first entry of the next loop.
                    values.add((minAmount / 1000 + i) * 1000);
                }
//                1W-5W的部分
                for (int i = 0; i < (maxAmount - 10000) / 5000 + 1; i++) {
                    values.add((i * 5000) + 10000);
                }
//                如果最大值大于5W，小于10W
            } else if (50000 <= maxAmount && maxAmount < 100000) {
                //                小于1w的部分
                for (int i = 0; i < 10 - (minAmount / 1000); i++) {
                    values.add((minAmount / 1000 + i) * 1000);
                }
                //                1W-5W的部分
                for (int i = 0; i < 8; i++) {
                    // Fixed 8 entries, 10000 to 45000, fill the whole 5000-step band when
                    // maxAmount lies above it.
                    values.add((i * 5000) + 10000);
                }
//                5w-10w的部分
                for (int i = 0; i < (maxAmount - 50000) / 10000 + 1; i++) {
                    values.add((i * 10000) + 50000);
                }

                //                如果最大值大于10W，小于50W
            } else if (100000 <= maxAmount && maxAmount < 500000) {
                //                小于1w的部分
                for (int i = 0; i < 10 - (minAmount / 1000); i++) {
                    values.add((minAmount / 1000 + i) * 1000);
                }
                //                1W-5W的部分
                for (int i = 0; i < 8; i++) {
                    values.add((i * 5000) + 10000);
                }
//                5w-10w的部分
                for (int i = 0; i < 5; i++) {
                    values.add((i * 10000) + 50000);
                }
                // For example, 1000 to 200000 gives 9 + 8 + 5 + 3 = 25 entries: 1000..9000,
                // 10000..45000, 50000..90000, then 100000, 150000 and 200000.
                for (int i = 0; i < (maxAmount - 100000) / 50000 + 1; i++) {
                    values.add((i * 50000) + 100000);
                }
                //                如果最大值大于50W
            } else {
                //                小于1w的部分
                for (int i = 0; i < 10 - (minAmount / 1000); i++) {
                    values.add((minAmount / 1000 + i) * 1000);
                }
                //                1W-5W的部分
                for (int i = 0; i < 8; i++) {
                    values.add((i * 5000) + 10000);
                }
//                5w-10w的部分
                for (int i = 0; i < 5; i++) {
                    values.add((i * 10000) + 50000);
                }
                // 9 entries from 100000 to 500000 in 50000 steps. Any larger maxAmount still ends
                // at 500000, which onRangeChanged maps back to maxAmount.
                for (int i = 0; i < 9; i++) {
                    values.add((i * 50000) + 100000);
                }
            }
            //        如果最小值大于1W小于5W
        } else if (10000 <= minAmount && minAmount < 50000) {
            //            最大值小于1w  不可能存在
            //            如果最大值大于1W，小于5W
            if (10000 <= maxAmount && maxAmount < 50000) {

                for (int i = 0; i < calculateScaleCount(minAmount, maxAmount) + 1; i++) {
                    values.add((minAmount / 5000 + i) * 5000);
                }
                //                如果最大值大于5W，小于10W
            } else if (50000 <= maxAmount && maxAmount < 100000) {
                // 8 - low / 5000 + 2 counts the 5000-steps from the minimum up to 45000, so 20000
                // gives 6 entries, 20000..45000.
                for (int i = 0; i < 8 - (minAmount / 5000) + 2; i++) {
                    values.add((minAmount / 5000 + i) * 5000);
                }
                for (int i = 0; i < (maxAmount - 50000) / 10000 + 1; i++) {
                    values.add((i * 10000) + 50000);
                }
                //                如果最大值大于10W，小于50W，
            } else if (100000 <= maxAmount && maxAmount < 500000) {
                for (int i = 0; i < 8 - (minAmount / 5000) + 2; i++) {
                    values.add((minAmount / 5000 + i) * 5000);
                }
                //                5W--10W的部分,加上5W
                for (int i = 0; i < 5; i++) {
                    values.add((i * 10000) + 50000);
                }
                for (int i = 0; i < (maxAmount - 100000) / 50000 + 1; i++) {
                    values.add((i * 50000) + 100000);
                }
                //                如果最大值大于50W
            } else {
                //                1W-5W的部分
                for (int i = 0; i < 8 - (minAmount / 5000) + 2; i++) {
                    values.add((minAmount / 5000 + i) * 5000);
                }
                //                5w-10w的部分，加上五W
                for (int i = 0; i < 5; i++) {
                    values.add((i * 10000) + 50000);
                }
                for (int i = 0; i < 9; i++) {
                    values.add((i * 50000) + 100000);
                }
            }
            //        如果最小值大于5W小于10W
        } else if (50000 <= minAmount && minAmount < 100000) {
            //            最大值小于1w  不可能存在
            //            如果最大值大于1W，小于5W， 不存在
            //            如果最大值大于5W，小于10W
            if (50000 <= maxAmount && maxAmount < 100000) {
                for (int i = 0; i < calculateScaleCount(minAmount, maxAmount) + 1; i++) {
                    values.add((minAmount / 10000 + i) * 10000);
                }
                //                如果最大值大于10W，小于50W，
            } else if (100000 <= maxAmount && maxAmount < 500000) {
                // Entries run from the minimum to 90000 in 10000 steps, so 70000 gives 70000,
                // 80000 and 90000.
                for (int i = 0; i < 5 - ((minAmount - 50000) / 10000); i++) {
                    values.add((minAmount / 10000 + i) * 10000);
                }
                for (int i = 0; i < (maxAmount - 100000) / 50000 + 1; i++) {
                    values.add((i * 50000) + 100000);
                }
                //                如果最大值大于50W
            } else {
                for (int i = 0; i < 5 - ((minAmount - 50000) / 10000); i++) {
                    values.add((minAmount / 10000 + i) * 10000);
                }
                for (int i = 0; i < 9; i++) {
                    values.add((i * 50000) + 100000);
                }
            }
            //        如果最小值大于10W小于50W
        } else if (100000 <= minAmount && minAmount < 500000) {
            //            最大值小于1w   不存在
            //            如果最大值大于1W，小于5W，不存在
            //            如果最大值大于5W，小于10W，不存在
            //            如果最大值大于10W，小于50W，
            if (100000 <= maxAmount && maxAmount < 500000) {
                for (int i = 0; i < calculateScaleCount(minAmount, maxAmount) + 1; i++) {
                    values.add((minAmount / 50000 + i) * 50000);
                }
                //                如果最大值大于50W
            } else {
                // 11 - low / 50000 entries reach up to 500000, so 150000 gives 8 entries,
                // 150000..500000.
                for (int i = 0; i < 11 - (minAmount / 50000); i++) {
                    values.add((minAmount / 50000 + i) * 50000);
                }
            }
        }
        return values;
    }

    /**
     * Receives the panel's results: onReset after the reset button, onConfirm after done. In
     * onConfirm, Category is the comma-joined category values, termMin and termMax are -1 when no
     * term is chosen, and the two lists hold the selected adapter items.
     */
    public interface OnFilterConfirmListener {
        void onReset();

        void onConfirm(String Category, int termMin, int termMax, int minAmount, int maxAmount,List<LoanFillterCondition.LoanCategoryBOListBean>  categoryList,
                       List<LoanFillterCondition.LoanTermBOListBean> termList);
    }
}
