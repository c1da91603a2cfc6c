/*
 * Runs a loan application form where the user types an amount, picks a term and a use from two
 * grids, and submits them to a save endpoint. On creation it reads the order id and operation type
 * from the intent, binds views and listeners, then queries the existing application so a saved one
 * can prefill the form. The grid click handlers and the query response both write selectedTerm and
 * selectedUse, which clickSub validates and submitLoan sends. checkState runs after bindViews so
 * the adapters exist when its response arrives.
 */
package com.lanmevel.module.loanmarket.fqd.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sybetro.pubmodle.utils.ClearEditText;
import com.sybetro.pubmodle.utils.network.HttpCallback;
import com.lanmevel.module.loanmarket.core.AppResources;
import com.lanmevel.module.loanmarket.core.LoanMarketManager;
import com.lanmevel.module.loanmarket.fqd.adapter.HelpLoanAdapter;
import com.lanmevel.module.loanmarket.fqd.bean.ApplicateState;
import com.lanmevel.module.loanmarket.fqd.http.HttpClient2;
import com.lanmevel.module.loanmarket.util.LogUtils;
import com.lanmevel.module.loanmarket.util.ToastUtil;
import com.lanmevel.module.loanmarket.fqd.view.NoScrollGridView;
import com.lanmevel.uabehavior.util.UACountUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 申请借款页面
 */
public class ApplyLoanActivity extends Activity {

    /**
     * View fields are package-visible and are filled only by bindViews, so they are null until
     * initialize has run.
     */
    TextView loanTextView;
    ClearEditText loanAmountInput;
    NoScrollGridView loanTermGrid;
    NoScrollGridView loanUseGrid;
    TextView submitButton;
    TextView backButton;
    TextView titleView;
    RelativeLayout nativeLayout;
    ImageView clearImage;
    private Context context;

    /**
     * Option labels in display order; a label's index is the grid position that bindListeners and
     * checkState map to and from request codes.
     */
    private List<String> termOptions = new ArrayList<>();
    private List<String> useOptions = new ArrayList<>();
    private HelpLoanAdapter termAdapter;
    private HelpLoanAdapter useAdapter;

    /**
     * An empty string means no choice yet, which clickSub checks with TextUtils.isEmpty before
     * submitting.
     */
    private String selectedTerm = "";
    private String selectedUse = "";
    private String loanAmount = "";
    /**
     * Sent as "id" by submitLoan and as "orderId" by checkState; it is an empty string when the
     * intent carries no "orderId" extra.
     */
    private String orderId = "";

    /**
     * Sent as operationType, and stays "SAVE" unless the intent supplies an "op_type" extra.
     */
    private String opType = "SAVE";

    /**
     * Static reference to the most recently created instance, assigned in initialize and cleared
     * when that instance is destroyed.
     */
    public static ApplyLoanActivity instance = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.layout.lm_activity_help_loan_apply);
        initialize();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the static reference only while it still points at this instance, so destroying
        // an older instance does not wipe a newer one.
        if (instance == this) {
            instance = null;
        }
    }

    protected void initialize() {
        context = this;
        instance = this;
        orderId = getIntent().getStringExtra("orderId");
        if (orderId == null) {
            orderId = "";
        }
        if (getIntent().getStringExtra("op_type") != null) {
            opType = getIntent().getStringExtra("op_type");
        }
        bindViews();
        bindListeners();
        // Runs last because its response writes into the adapters and input that bindViews
        // creates.
        checkState();
    }

    private void bindViews() {
        backButton = findViewById(AppResources.id.back);
        titleView = findViewById(AppResources.id.center);
        loanTextView = findViewById(AppResources.id.text_loan);
        loanAmountInput = findViewById(AppResources.id.et_help_loan_apply_loan_money);
        loanTermGrid = findViewById(AppResources.id.gv_help_loan_apply_loan_data);
        loanUseGrid = findViewById(AppResources.id.gv_help_loan_apply_loan_use);
        nativeLayout = findViewById(AppResources.id.rl_help_apply_nativie);
        submitButton = findViewById(AppResources.id.tv_help_loan_apply_sub);
        clearImage = findViewById(AppResources.id.img_help_apply_clear);

        // 初始化
        titleView.setText("贷款申请");
        // Sets the text colour of the loan label from the module's colour resource.
        loanTextView.setTextColor(getResources().getColor(AppResources.ColorRes.text_black));

        // 期限和用途选项
        termOptions.add("3个月");
        termOptions.add("6个月");
        termOptions.add("9个月");
        termOptions.add("12个月");
        termOptions.add("24个月");
        termOptions.add("24个月以上");

        useOptions.add("日常消费");
        useOptions.add("购车");
        useOptions.add("购房");
        useOptions.add("教育培训");
        useOptions.add("短期周转");
        useOptions.add("其他");

        // Each grid gets its own adapter over its option list, so the term and use selections are
        // tracked separately.
        termAdapter = new HelpLoanAdapter(context, termOptions);
        loanTermGrid.setAdapter(termAdapter);

        useAdapter = new HelpLoanAdapter(context, useOptions);
        loanUseGrid.setAdapter(useAdapter);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickSub();
            }
        });

        clearImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The clear icon only hides nativeLayout; the form's values are left as they are.
                nativeLayout.setVisibility(View.GONE);
            }
        });
    }

    private void bindListeners() {
        loanTermGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Highlights the tapped cell through the adapter, then stores the request code for
                // that position.
                termAdapter.setSelection(true, position, false);
                // Positions map to month counts, and the last cell ("24个月以上") becomes "25", for
                // example tapping position 5 stores "25", which checkState maps back to position
                // 5.
                switch (position) {
                    case 0:
                        selectedTerm = "3";
                        break;
                    case 1:
                        selectedTerm = "6";
                        break;
                    case 2:
                        selectedTerm = "9";
                        break;
                    case 3:
                        selectedTerm = "12";
                        break;
                    case 4:
                        selectedTerm = "24";
                        break;
                    case 5:
                        selectedTerm = "25";
                        break;
                }
            }
        });

        loanUseGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                useAdapter.setSelection(true, position, false);
                // Positions map to fixed use codes in the same order as useOptions, for example
                // position 1 ("购车") stores "BUY_CAR".
                switch (position) {
                    case 0:
                        selectedUse = "DAILY";
                        break;
                    case 1:
                        selectedUse = "BUY_CAR";
                        break;
                    case 2:
                        selectedUse = "PURCHASE";
                        break;
                    case 3:
                        selectedUse = "EDUCATION";
                        break;
                    case 4:
                        selectedUse = "SHORT_TERM";
                        break;
                    case 5:
                        selectedUse = "OTHER";
                        break;
                }
            }
        });

        loanAmountInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                String amount = loanAmountInput.getText().toString();
            }
        });
    }

    /**
     * Chooses an analytics view code by matching the argument against the term labels and falls
     * back to the first code when nothing matches, for example "6个月" gives 1050202020000, then
     * reports it with the page tag and the label.
     */
    public void monthUaCount(String count) {
        String viewCode = "1050202010000";
        switch (count) {
            case "3个月":
                viewCode = "1050202010000";
                break;
            case "6个月":
                viewCode = "1050202020000";
                break;
            case "9个月":
                viewCode = "1050202030000";
                break;
            case "12个月":
                viewCode = "1050202040000";
                break;
            case "24个月":
                viewCode = "1050202050000";
                break;
            case "24个月以上":
                viewCode = "1050202060000";
                break;
        }
        UACountUtil.NewCountBtn(viewCode, "xygj-bnd-dksq1", count, context);
    }

    /**
     * Works the same way for use labels, for example "购房" gives 1050202090000 and an unmatched
     * string keeps 1050202070000.
     */
    public void useUaCount(String use) {
        String viewCode = "1050202070000";
        switch (use) {
            case "日常消费":
                viewCode = "1050202070000";
                break;
            case "购车":
                viewCode = "1050202080000";
                break;
            case "购房":
                viewCode = "1050202090000";
                break;
            case "教育培训":
                viewCode = "1050202100000";
                break;
            case "短期周转":
                viewCode = "1050202110000";
                break;
            case "其他":
                viewCode = "1050202120000";
                break;
        }
        UACountUtil.NewCountBtn(viewCode, "xygj-bnd-dksq1", use, context);
    }

    /**
     * 申请借款网络请求
     */
    private void submitLoan() {
        // Records the next-step click before the request is built.
        UACountUtil.NewCountBtn("1050121011000", "", "申请借款页的下一步", this);
        // Builds the save request from the typed amount, the two selected codes, the order id and
        // the operation type, with the app id and the manager's second value as user fields.
        Map<String, String> map = new HashMap<String, String>();
        map.put("infoType", "LOAN");
        map.put("appUserId", LoanMarketManager.getInstance().getAppId());
        map.put("appPhoneNumber", LoanMarketManager.getInstance().getAppSecret());
        map.put("loanAmount", loanAmount);
        map.put("loanTerm", selectedTerm);
        map.put("loanUse", selectedUse);
        map.put("id", orderId);
        map.put("operationType", opType);
        LogUtils.debugDefaultTag("请求参数：" + map.toString());

        // POSTs the map to the save endpoint. On success the body is logged and parsed into a
        // JSONObject, and a body that is not a JSON object makes that constructor throw the
        // JSONException onSuccess declares.
        HttpClient2.postRequest(ApplyLoanActivity.this, "https://api.loanmarket.example/mapi/bslend/order/save.json", map, true, new HttpCallback() {

            @Override
            public void onSuccess(String s) throws JSONException {
                LogUtils.debugTaggedDefault("申请借款结果：" + s);
                JSONObject result = new JSONObject(s);
            }

            @Override
            public void onFailure(String s) {

            }
        });

    }

    /**
     * 申请借款前，一些合法性判断
     */
    public void clickSub() {
        // 判断借款金额的合法性
        loanAmount = loanAmountInput.getText().toString();
        // Clears focus before validating, so the input stops being the focused view once the
        // button is pressed.
        loanAmountInput.clearFocus();
        // Checks run in a fixed order: the amount must be present, then a multiple of 100, then in
        // range, then a term and then a use must be chosen, and only the first failure is shown as
        // a toast.
        if (TextUtils.isEmpty(loanAmount)) {
            ToastUtil.show(context, "请输入贷款金额！");
        } else if (Integer.valueOf(loanAmount) % 100 != 0) {
            ToastUtil.show(context, "请输入100的整数倍金额！");
        } else if (Integer.valueOf(loanAmount) >= 10000 && Integer.valueOf(loanAmount) <= 5000000) {

            if (TextUtils.isEmpty(selectedTerm)) {
                ToastUtil.show(context, "请选择期限！");
            } else if (TextUtils.isEmpty(selectedUse)) {
                ToastUtil.show(context, "请选择用途！");
            } else {
                // Analytics for term and use are sent with the stored codes, then the step click,
                // and only then the request.
                monthUaCount(selectedTerm);
                useUaCount(selectedUse);
                UACountUtil.NewCountBtn("1050203000000", "xygj-bnd-dksq1", "下一步", context);
                submitLoan();
            }
        } else {
            // Reached for multiples of 100 outside the range, for example 9900 or 5000100.
            ToastUtil.show(context, "贷款金额必须在10,000～5,000,000之间");
        }
    }

    /**
     * 关闭软键盘
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // An Activity gets touch events that no view consumed, so touching empty space hides the
        // soft keyboard of whichever view has focus; the event is still passed on to the default
        // handling.
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        View focusView = ApplyLoanActivity.this.getCurrentFocus();
        if (imm.isActive() && focusView != null) {
            imm.hideSoftInputFromWindow(focusView.getWindowToken(), 0);
        }
        return super.onTouchEvent(event);
    }

    /**
     * 检查申请的进度
     */
    public void checkState() {
        // Queries by order id with the same user fields as the save request.
        HashMap<String, String> requestPar = new HashMap<String, String>();
        requestPar.put("infoType", "LOAN");
        requestPar.put("orderId", orderId);
        requestPar.put("appUserId", LoanMarketManager.getInstance().getAppId());
        requestPar.put("appPhoneNumber", LoanMarketManager.getInstance().getAppSecret());

        HttpClient2.getRequest(ApplyLoanActivity.this, "https://api.loanmarket.example/mapi/bslend/order/query.json", requestPar, false, new HttpCallback() {

            @Override
            public void onSuccess(String s) throws JSONException {
                LogUtils.debugTaggedDefault("申请查询请求结果：" + s);
                // The body is mapped onto ApplicateState with fastjson, and the form is prefilled
                // only when a loan use came back, which serves as the sign that an application
                // exists.
                ApplicateState applicateState = com.alibaba.fastjson.JSONObject.parseObject(s, ApplicateState.class);
                if (!TextUtils.isEmpty(applicateState.getLoanUse())) {
                    // The amount is turned into text by string concatenation, and the cursor is
                    // moved to the end of the prefilled text.
                    loanAmountInput.setText("" + applicateState.getLoanAmount());
                    int length = loanAmountInput.getText().toString().length();
                    loanAmountInput.setSelection(length);
                    // Stores the returned codes so clickSub can resubmit without the user tapping
                    // the grids again.
                    selectedTerm = applicateState.getLoanTerm();
                    selectedUse = applicateState.getLoanUse();

                    // 设置期限和用途的默认值
                    switch (applicateState.getLoanTerm()) {
                        case "3":
                            termAdapter.setSelection(true, 0, false);
                            break;
                        case "6":
                            termAdapter.setSelection(true, 1, false);
                            break;
                        case "9":
                            termAdapter.setSelection(true, 2, false);
                            break;
                        case "12":
                            termAdapter.setSelection(true, 3, false);
                            break;
                        case "24":
                            termAdapter.setSelection(true, 4, false);
                            break;
                        case "25":
                            termAdapter.setSelection(true, 5, false);
                            break;
                    }
                    // Reverses the use mapping, for example "SHORT_TERM" selects position 4, and
                    // an unknown code selects nothing.
                    switch (applicateState.getLoanUse()) {
                        case "DAILY":
                            useAdapter.setSelection(true, 0, false);
                            break;
                        case "BUY_CAR":
                            useAdapter.setSelection(true, 1, false);
                            break;
                        case "PURCHASE":
                            useAdapter.setSelection(true, 2, false);
                            break;
                        case "EDUCATION":
                            useAdapter.setSelection(true, 3, false);
                            break;
                        case "SHORT_TERM":
                            useAdapter.setSelection(true, 4, false);
                            break;
                        case "OTHER":
                            useAdapter.setSelection(true, 5, false);
                            break;
                    }
                }
            }

            @Override
            public void onFailure(String s) {

            }
        });
    }
}
