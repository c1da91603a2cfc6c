/*
 * Runs the product-loan form, where the user picks a loan term on a wheel and types an amount, and
 * the server recalculates rate, repayment and payout for each change. initData binds the views,
 * builds the wheel once and sends a first calculation with amount 0 and term 0. Each successful
 * response refills termList and items, updates the term label, amount, limits and tip, and starts
 * a TermLoadTask that fills termLabels and the three result texts. Confirming the wheel dialog and
 * hiding the soft keyboard both call loadTermData again. The next button submits the stored amount
 * and term and, on success, opens the returned detail page in a web view and closes this screen.
 */
package com.sybetro.pubmodle.ProductModel;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sybetro.pubmodle.AppConfig;
import com.sybetro.pubmodle.AppResources;
import com.sybetro.pubmodle.Model.BaseKeyValue;
import com.sybetro.pubmodle.Model.Output.ProductLoanOutput;
import com.sybetro.pubmodle.Model.Output.ProductLoanResultOutput;
import com.sybetro.pubmodle.Model.TermKeyValue;
import com.sybetro.pubmodle.View.BaseActivity;
import com.sybetro.pubmodle.View.SSDWheelView;
import com.sybetro.pubmodle.callback.ObjectCallback;
import com.sybetro.pubmodle.dialog.ConfirmCallback;
import com.sybetro.pubmodle.dialog.DialogHelper;
import com.sybetro.pubmodle.http.ProductHttpUtil;
import com.sybetro.pubmodle.product.ApiUrls;
import com.sybetro.pubmodle.product.ViewDisabler;
import com.sybetro.pubmodle.utils.SingleToast;
import com.sybetro.pubmodle.web.SSDWebViewForProductActivity;
import com.sybetro.pubmodle.wangyal.json.JsonParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 商品贷-填写借款信息页面
 */
public class ProductLoanActivity extends BaseActivity implements View.OnLayoutChangeListener {
    private static final String TAG = "ProductLoanActivity";

    /**
     * Set in initData and cleared in onDestroy only while it still points to this activity, so
     * destroying an older screen does not clear a newer one.
     */
    public static ProductLoanActivity instance;
    /**
     * Display names of the loaded terms, rebuilt by TermLoadTask and handed to the wheel each time
     * the picker opens.
     */
    private ArrayList<String> termLabels = new ArrayList<String>();
    private View wheelLayout;
    private SSDWheelView wheelView;

    /**
     * selectedIndex is -1 until a row is selected in the open dialog and is reset after each
     * confirm; wheelIndex keeps the last selected row across dialogs and is read when the keyboard
     * hides.
     */
    private int selectedIndex = -1;
    private int wheelIndex = -1;
    private Context context;
    private AppConfig userInfo;

    //UI组件
    TextView titleText;
    ImageView backButton;
    TextView nextButton;

    private LinearLayout loanLayout;
    TextView termText; //选择贷款期限滚轮
    EditText moneyInput; //输入金额
    TextView rateText; //贷款费率
    TextView paymentText;//每期应还
    TextView getMoneyText;//到账金额
    TextView tipText;//提示信息

    //请求返回的数据相关
    private List<BaseKeyValue> items = new ArrayList<>();
    private List<TermKeyValue> termList = new ArrayList<>();

    //当前正在处理的金额以及贷款期限
    private int amount = 0;
    /**
     * Hold the amount and term last sent to the calculation endpoint; the submit request sends
     * these values.
     */
    private int term = 0;

    /**
     * Kept as strings from the response and parsed with Integer.parseInt on keyboard hide; both
     * are null until the first successful calculation.
     */
    private String maxAmount;
    private String minAmount;

    private int screenHeight = 0;//屏幕高度
    private int keyboardThreshold = 0;//软键盘阈值

    @Override
    protected int getLayoutId() {
        return AppResources.Layout2.ssd_product_loan_activity;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (instance == this) {
            instance = null;
        }
    }

    @Override
    protected void initData() {
        context = this;
        instance = this;
        userInfo = AppConfig.getInstance();

        this.bindViews();
        this.initWheel();
        this.loadTermData(0); //加载滚轮数据
        this.setClickListeners();

        //监听键盘收起
        screenHeight = this.getWindowManager().getDefaultDisplay().getHeight(); //获取屏幕高度
        // For example, a 1920-pixel screen gives a threshold of 640, so only a layout growth of
        // more than 640 pixels counts as the keyboard closing.
        keyboardThreshold = screenHeight / 3; //阈值设置为屏幕高度的1/3
        // Registered after the threshold is computed, because onLayoutChange compares against
        // keyboardThreshold.
        loanLayout.addOnLayoutChangeListener(this);
    }

    private void bindViews() {
        titleText = (TextView) this.findViewById(AppResources.Id.center);

        termText = (TextView) this.findViewById(AppResources.Id.tv_product_loan_term);
        moneyInput = (EditText) this.findViewById(AppResources.Id.et_product_loan_money);
        rateText = (TextView) this.findViewById(AppResources.Id.tv_product_loan_rate);
        paymentText = (TextView) this.findViewById(AppResources.Id.tv_product_loan_pay);
        getMoneyText = (TextView) this.findViewById(AppResources.Id.tv_product_loan_get_money);
        tipText = (TextView) this.findViewById(AppResources.Id.tv_product_loan_tip);

        backButton = (ImageView) this.findViewById(AppResources.Id.back);
        nextButton = (TextView) this.findViewById(AppResources.Id.tv_product_next);

        //键盘收起监听－LinearLayout
        loanLayout = (LinearLayout) this.findViewById(AppResources.Id.ll_product_loan);
    }

    //设置标题并初始化期限滚轮
    private void initWheel() {
        titleText.setText("选择金额");
        // Inflated once without a parent and reused for every picker dialog, so the wheel keeps
        // its listener and items between openings.
        wheelLayout = LayoutInflater.from(context).inflate(AppResources.Layout2.ssd_wheel_basic, null);
        wheelView = (SSDWheelView) wheelLayout.findViewById(AppResources.Id.basic_wheel);
    }

    private void setClickListeners() {
        termText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTermPicker(termLabels, termText); //点击选择期数-需要显示在滚轮上的item存放在termLabels中
            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewDisabler.ignore(context, "91-loan-" + userInfo.getTradeNo() + "-sub");
                // Only checks that the fields have text; the values actually submitted come from
                // the amount and term fields.
                if (TextUtils.isEmpty(termText.getText().toString())) {
                    SingleToast.show(context, "请选择贷款期限!");
                } else if (TextUtils.isEmpty(moneyInput.getText().toString())) {
                    SingleToast.show(context, "请输入贷款额度!");

                } else {
                    HashMap<String, Object> option = new HashMap<String, Object>();
                    //提交申请
                    option.put("uid", userInfo.getBizId());
                    // amount and term are the values last sent for calculation, not read from
                    // the fields at click time.
                    option.put("amount", amount);
                    option.put("productID", userInfo.getTradeNo());
                    option.put("term", term);
                    ProductHttpUtil.getLongTimeout(context, ApiUrls.LOAN_SUBMIT_URL, option, true, new ObjectCallback() {
                        @Override
                        public void onSuccess(Object response) {
                            ProductLoanResultOutput output = JsonParser.fromJson(response.toString(), ProductLoanResultOutput.class);
                            if (output.getFlag()) {
                                String openUrl = output.getData().getLoanDetailUrl();
                                // Appends the user's business id with the correct separator:
                                // "path?a=1" becomes "path?a=1&rbiId=…", while "path" becomes
                                // "path?rbiId=…".
                                if (openUrl.contains("?")) {
                                    openUrl += "&rbiId=" + userInfo.getBizId();
                                } else {
                                    openUrl += "?rbiId=" + userInfo.getBizId();
                                }
                                Intent openIntent = new Intent(context, SSDWebViewForProductActivity.class);
                                openIntent.putExtra("title", output.getData().getTitle());
                                openIntent.putExtra("url", openUrl);
                                startActivity(openIntent);
                                finish(); //关闭当前页面
                            } else {
                                SingleToast.show(context, output.getMsg());
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * 向服务器请求贷款金额/期限等信息
     * 首次请求：amount=0，term=0
     *
     * @param term 贷款期限
     */
    private void loadTermData(int term) {
        // The requested term is stored before the call, so it stays in place even if the response
        // reports failure.
        this.term = term;
        //向服务器请求当前用户的借款产品
        HashMap<String, Object> option = new HashMap<String, Object>();
        option.put("amount", amount);
        option.put("productID", userInfo.getTradeNo());
        option.put("term", term);
        ProductHttpUtil.getLongTimeout(context, ApiUrls.LOAN_CAL_URL, option, true, new ObjectCallback() {
            @Override
            public void onSuccess(Object response) {
                ProductLoanOutput output = JsonParser.fromJson(response.toString(), ProductLoanOutput.class);
                if (output.getFlag()) {
                    // Both lists are cleared and refilled in place, so the TermLoadTask and the
                    // picker work on the same list objects the activity holds.
                    termList.clear();
                    items.clear();

                    termList.addAll(output.getData().getTermList());
                    items.addAll(output.getData().getItem());
                    // A term of 0 from the server leaves the current label and term unchanged.
                    if (output.getData().getTerm() != 0) {
                        termText.setText(output.getData().getTerm() + "");
                        ProductLoanActivity.this.term = output.getData().getTerm();
                    }

                    // A positive amount from the server fills the input and becomes the amount
                    // sent. Otherwise the hint shows the allowed range.
                    if (output.getData().getAmount() > 0) {
                        moneyInput.setText(output.getData().getAmount() + "");
                        amount = output.getData().getAmount();
                    } else {
                        moneyInput.setHint("请输入借款金额(" + output.getData().getMinAmount() + "-" + output.getData().getMaxAmount() + ")");
                    }
                    maxAmount = output.getData().getMaxAmount();
                    minAmount = output.getData().getMinAmount();

                    tipText.setText(output.getData().getTip());
                    TermLoadTask termLoadTask = new TermLoadTask(items, termList);
                    // The empty array is passed only to satisfy execute; parseTerms reads the
                    // task's own fields instead.
                    termLoadTask.execute(new List[0]);
                } else {
                    SingleToast.show(context, output.getMsg());
                }
            }
        });
    }

    //点击选择期数
    private void showTermPicker(final ArrayList<String> items, final TextView target) {
        // Each opening shows the current termLabels and starts at row 0, whichever term was picked
        // before.
        wheelView.setWheelItemList(items);
        wheelView.setCurrentItem(0);
        wheelView.setOnSelectListener(new SSDWheelView.OnSelectListener() {
            @Override
            public void onSelect(int index, String item) {
                // The label changes as soon as a row is selected, before the dialog is confirmed.
                target.setText(item);
                selectedIndex = index; //保存目前选中的item
                wheelIndex = index;
            }
        });

        //显示滚轮并且等待用户选择item
        DialogHelper.getInstance().showViewDialog(context, wheelLayout, "确定", "取消", new ConfirmCallback() {
            @Override
            public void onConfirm(Object object) {
                // selectedIndex is -1 when the wheel was not scrolled in this dialog, because
                // onSelect never fired. The first term is then applied and its label set by hand.
                // With no terms loaded there is nothing to apply.
                if (termList.isEmpty()) {
                    return;
                }
                if (selectedIndex == -1) {
                    //如果没有进行item滑动的处理
                    loadTermData(termList.get(0).getValue()); //加载当前期数对应的其他信息
                    wheelIndex = 0;

                    target.setText(items.get(0)); //保存当前选择的期数(需要显示在目前组件上)
                } else {
                    // wheelIndex here is the row from the latest onSelect in this dialog, which
                    // also made selectedIndex non-negative.
                    loadTermData(termList.get(wheelIndex).getValue()); //加载当前期数对应的其他信息
                    selectedIndex = -1;
                }
            }

            @Override
            public void onCancel(Object object) {

            }

        });
    }

    /**
     * 根据返回信息，加载贷款相关信息
     */
    private class TermLoadTask extends AsyncTask {
        /**
         * References to the activity's items and termList, not copies, so a later response that
         * clears those lists changes what this task sees.
         */
        private List<BaseKeyValue> items;
        private List<TermKeyValue> terms;

        /**
         * Filled by parseTerms from matching item titles; a title missing from the response leaves
         * its field null.
         */
        private String rate;
        private String repayment;
        private String arrivalAmount;

        /**
         * 请求参数为贷款信息列表/期数信息列表
         *
         * @param items 贷款信息列表
         * @param terms 期数信息列表
         */
        public TermLoadTask(List<BaseKeyValue> items, List<TermKeyValue> terms) {
            this.items = items;
            this.terms = terms;
            // Cleared on the calling thread and refilled in showRates on the main thread. termLabels is
            // the same list the picker hands to the wheel.
            termLabels.clear();
        }

        @Override
        protected Object doInBackground(Object[] objects) {
            // Runs off the main thread and only sets the three string fields; its return value is
            // null.
            return parseTerms((List[]) objects); //异步执行处理数据返回
        }

        @Override
        protected void onPostExecute(Object o) {
            // The value passed on is the null from parseTerms; showRates does not read it.
            showRates((List<String>) o);
        }

        //异步执行
        protected List<String> parseTerms(List<String>... params) {
            // Matches on the exact Chinese titles; if a title appears more than once, the last
            // match wins.
            for (int i = 0; i < items.size(); i++) {
                if ("贷款费率".equals(items.get(i).getTitle())) {
                    rate = items.get(i).getContent();
                }
                if ("每期应还".equals(items.get(i).getTitle())) {
                    repayment = items.get(i).getContent();
                }
                if ("到账金额".equals(items.get(i).getTitle())) {
                    arrivalAmount = items.get(i).getContent();
                }
            }
            return null;
        }

        //主线程执行(onPostExecute)
        protected void showRates(List<String> rates) {
            super.onPostExecute(rates);

            // Appends to the list cleared in the constructor, so each load yields one label per
            // term.
            for (int i = 0; i < terms.size(); i++) {
                termLabels.add(terms.get(i).getName()); //更新可选期数
            }
            // The contents are interpreted as HTML, so markup sent by the server is rendered in
            // the labels.
            rateText.setText(Html.fromHtml(rate)); //加载贷款费率
            paymentText.setText(Html.fromHtml(repayment)); //加载每期应还
            getMoneyText.setText(Html.fromHtml(arrivalAmount)); //加载到账金额
        }
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // A zero bottom means the view had no earlier layout and is skipped; e.g. oldBottom 1100
        // and bottom 1800 give 700, above a 640 threshold, so the keyboard is taken as closed.
        if (oldBottom != 0 && bottom != 0 && (bottom - oldBottom) > keyboardThreshold) { //差值大于阈值认为键盘收起
            String moneyNum = moneyInput.getText().toString().trim();
            // wheelIndex keeps the last picked row across dialogs; with no pick yet the first term
            // is used. Nothing is done before termList and the limits are loaded.
            if (termList.isEmpty() || maxAmount == null) {
                return;
            }
            if (wheelIndex != -1) { //在进行期限滑动处理后获取选中的期数
                // Uses the last selected row, or the first term when no row was ever selected.
                term = termList.get(wheelIndex).getValue();
            } else {
                term = termList.get(0).getValue();
            }
            if (!TextUtils.isEmpty(moneyNum)) {
                // Comparing digit counts catches inputs longer than the maximum without calling
                // parseInt on them; with maxAmount "50000", the input "100000" has six digits and
                // is clamped to 50000.
                if (moneyNum.length() > maxAmount.length()) { //位数超出贷款额度
                    SingleToast.show(context, "请输入在贷款额度内的金额");
                    moneyInput.setText(maxAmount + "");
                    amount = Integer.parseInt(maxAmount);
                    loadTermData(term);
                } else { //位数未超出，检查数值是否在额度内
                    int tempAmount = Integer.parseInt(moneyNum);
                    // An unchanged amount sends no new calculation.
                    if (tempAmount != amount) {
                        // Any value outside the range is reset to the maximum, including values
                        // below the minimum; with limits 1000–50000, an input of 500 becomes
                        // 50000.
                        if (tempAmount < Integer.parseInt(minAmount) || tempAmount > Integer.parseInt(maxAmount)) { //不在借贷额度内
                            SingleToast.show(context, "请输入在贷款额度内的金额");
                            moneyInput.setText(maxAmount + "");
                            amount = Integer.parseInt(maxAmount);
                            loadTermData(term);
                        } else {
                            // A valid new amount is stored first, because loadTermData sends the
                            // amount field.
                            amount = tempAmount;
                            loadTermData(term);
                        }
                    }
                }
            }
        }
    }
}
