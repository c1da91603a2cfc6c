/*
 * Drives a loan product detail screen where the user picks an amount with a slider and a repayment
 * period with a wheel dialog, sees an estimated per-period payment, and works through verification
 * items in a bottom sheet before applying. Loading and submitting go through ProductDetailHelper,
 * which answers through the DetailCallback methods. Product data fills the amount and period
 * controls, and the agreement list then triggers verification. Verification results fill the item
 * list and may submit the application or fetch recommended products. Dragging the sheet past
 * halfway swaps a horizontal strip of necessary items for a vertical full list and runs
 * DensityUtil animations between two header layouts, whose end callbacks lock or unlock the slider
 * and period picker. Member status comes both from AppConfig and over EventBus, and it decides
 * whether actions open the member flow instead.
 */
package com.sybetro.pubmodle.newdetail;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.sybetro.pubmodle.AppConfig;
import com.sybetro.pubmodle.AppResources;
import com.sybetro.pubmodle.Model.detail.LibProductDetailBean;
import com.sybetro.pubmodle.Model.detail.MemberMsgInfo;
import com.sybetro.pubmodle.ProductModel.adapters.RecyclerItemTouchListener;
import com.sybetro.pubmodle.ProductModel.adapters.RequiredInfoAdapter;
import ui.view.MoneyFrontTextView;
import com.sybetro.pubmodle.View.SSDWheelView;
import com.sybetro.pubmodle.dialog.ConfirmCallback;
import com.sybetro.pubmodle.dialog.DialogHelper;
import com.sybetro.pubmodle.dialog.RecommendProductDialog;
import com.sybetro.pubmodle.utils.ActionHandler;
import com.sybetro.pubmodle.utils.ScreenUtils2;
import com.sybetro.pubmodle.utils.SingleToast;
import com.sybetro.pubmodle.utils.WebPageLauncher;
import com.google.gson.Gson;
import com.gyf.barlibrary.ImmersionBar;
import com.lanmevel.uabehavior.util.UACountUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Receives loader results through ProductDetailHelper.DetailCallback and animation completion
 * through DensityUtil.AnimationCallback; both update the shared fields below, which the click and
 * slider listeners then read.
 */
public class LibProductDetailActivity extends AppCompatActivity implements DensityUtil.AnimationCallback, ProductDetailHelper.DetailCallback {

    // 申请金额滑块视图
    SeekBar amountSeekBar;
    // 新AppProduct id
    private String appProductId;
    // 库产品id
    private String libProductId = "";
    // 申请金额下方的还款周期选择视图
    View periodLayout;
    // 还款周期视图(上方)
    View periodAboveLayout;
    ImageView periodImage;
    // 底部弹出布局
    View bottomSheetLayout;
    RecyclerView recyclerView;
    private RequiredInfoAdapter requiredInfoAdapter;
    // 底部管理
    BottomSheetBehavior sheetBehavior;
    // 当前上拉状态
    private int sheetState;
    private int lastSheetState;
    NestedScrollView nestedScrollView;
    public static final String APP_PRODUCTID_KEY = "APP_PRODUCTID_KEY";
    public static final String LIB_PRODUCTID_KEY = "LIB_PRODUCTID_KEY";
    TextView amountTitle;
    TextView amountTitleAbove;
    MoneyFrontTextView amountAbove;
    MoneyFrontTextView amountEnd;
    TextView amountUnit;
    TextView amountUnitAbove;
    TextView monthPayAbove;
    TextView monthPay;
    TextView periodTitleAbove;
    TextView periodTitle;
    TextView periodValueText;
    TextView topTitleText;
    View topTitleView;
    ImageView backButton;
    MoneyFrontTextView periodEndValue;
    TextView periodUnit;
    View viewLine;
    View linearLayoutLine;
    TextView conditionTitle;
    // 贷款条件
    TextView conditionText;
    // 基本信息
    TextView baseInfoText;
    TextView agreementTitle;
    LinearLayout agreementLayout;
    LinearLayout compensateLayout;
    TextView rzTitle;
    TextView minAmountText;
    TextView maxAmountText;
    TextView vipDesc;
    TextView vipDesc2;
    TextView submitButton;
    ImageView arrowImage;
    LinearLayout seekbarBottomLayout;
    View monthPayLineAbove;
    View periodAboveRoot;
    // 当前是否只展示必要的认证项
    private boolean showingNecessaryOnly = true;
    /**
     * Cleared after the first global layout pass sizes the sheet, so the height is computed only
     * once.
     */
    private boolean needsSheetHeight = true;
    private DensityUtil animHelper;
    private ProductDetailHelper presenter;
    /**
     * Slider increment in currency units, chosen from the maximum amount in
     * onDetailTopDataCallBack.
     */
    private int amountStep = 1;
    // 金额基准值
    private int amountBase;
    // 步数
    private int stepCount = 1;
    /**
     * Set when agreements arrive; onResume re-verifies only after this, because onAgreementList
     * issues the first verification itself.
     */
    private boolean agreementLoaded;
    private LibProductDetailBean.DataBean verifyData;
    private List<LibProductDetailBean.DataBean.RequiredInfosBean> requiredInfos;
    /**
     * Subset of requiredInfos whose isNecessary is true, rebuilt on every verification result; it
     * starts empty so the item click bounds check works before data arrives.
     */
    private List<LibProductDetailBean.DataBean.RequiredInfosBean> necessaryInfos = new ArrayList<>();
    private int minLoanLimit;
    private int maxLoanLimit;
    // 当前申请金额, 初始值为最大金额
    private int currentAmount;
    // 当前周期类型的单位
    private String interestTypeUnit = "";
    // 当前申请周期
    private int selectedPeriodValue = 0;
    // 利率
    private double interestRate;
    private String marking;
    private Context context;
    private ProductMsgDetailBOBean productDetail;
    /**
     * True only when the member status string is NORMAL; combined with isMember it routes applying
     * and item clicks to the member flow.
     */
    private boolean memberNormal;
    private int themeColor;
    private ImmersionBar immersionBar;
    private AppConfig appHelper;
    private RecommendProductDialog recommendDialog;
    /**
     * Latest list from onRecommendDataCallBack; the dialog is shown only when it is non-null and
     * non-empty.
     */
    private List<ProductMsgDetailBOBean> recommendList;
    /**
     * Inflated once and reused as the content of every period dialog, so the wheel keeps its last
     * position between openings.
     */
    View periodChoseView;
    SSDWheelView monthWheel;
    // 当前选中周期滚轮的索引
    private int selectedLoanItemIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every findViewById below depends on this layout being set first.
        setContentView(AppResources.Layout2.ssd_activity_lib_productdetail);
        immersionBar = ImmersionBar.with(this);
        immersionBar.init();
        // Not attached to the activity here; the period picker dialog hosts it when the period row
        // is clicked.
        periodChoseView = LayoutInflater.from(this).inflate(AppResources.Layout2.lib_detatil_period_chose_view, null);
        monthWheel = periodChoseView.findViewById(AppResources.Id.month_wheel);
        bottomSheetLayout = findViewById(AppResources.Id.bottomSheetLayout);
        sheetBehavior = BottomSheetBehavior.from(bottomSheetLayout);
        minAmountText = findViewById(AppResources.Id.tv_min);
        maxAmountText = findViewById(AppResources.Id.tv_max);
        submitButton = findViewById(AppResources.Id.tv_submit);
        amountTitle = findViewById(AppResources.Id.tv_amount_title);
        amountTitleAbove = findViewById(AppResources.Id.tv_amount_title_above);
        amountAbove = findViewById(AppResources.Id.tv_amount_above);
        amountEnd = findViewById(AppResources.Id.tv_amount_e);
        amountUnit = findViewById(AppResources.Id.tv_amount_unit);
        amountUnitAbove = findViewById(AppResources.Id.tv_amount_unit_a);
        monthPayAbove = findViewById(AppResources.Id.tv_month_pay_above);
        monthPay = findViewById(AppResources.Id.tv_month_pay);
        periodTitleAbove = findViewById(AppResources.Id.tv_period_title_above);
        periodTitle = findViewById(AppResources.Id.tv_period_title);
        periodValueText = findViewById(AppResources.Id.tv_period_value);
        amountSeekBar = findViewById(AppResources.Id.seekbar);
        linearLayoutLine = findViewById(AppResources.Id.linearLayout_line);
        viewLine = findViewById(AppResources.Id.view_line);
        seekbarBottomLayout = findViewById(AppResources.Id.ll_seekbar_bottom);
        arrowImage = findViewById(AppResources.Id.iv_arrow);
        monthPayLineAbove = findViewById(AppResources.Id.view_month_pay_line_above);
        periodImage = findViewById(AppResources.Id.iv_period_img);
        periodAboveRoot = findViewById(AppResources.Id.ll_period_above_root);
        recyclerView = findViewById(AppResources.Id.rv);
        nestedScrollView = findViewById(AppResources.Id.nestedScrollView);
        topTitleView = findViewById(AppResources.Id.top_title_view);
        topTitleText = findViewById(AppResources.Id.tv_top_title);
        backButton = findViewById(AppResources.Id.back);
        periodAboveLayout = findViewById(AppResources.Id.ll_period_above);
        periodLayout = findViewById(AppResources.Id.ll_period);
        periodEndValue = findViewById(AppResources.Id.tv_periodvalue_end);
        periodUnit = findViewById(AppResources.Id.tv_periodvalue_end_unit);
        conditionTitle = findViewById(AppResources.Id.tv_condition_title);
        baseInfoText = findViewById(AppResources.Id.tv_base_info);
        agreementLayout = findViewById(AppResources.Id.ll_agreement);
        compensateLayout = findViewById(AppResources.Id.ll_compensate);
        agreementTitle = findViewById(AppResources.Id.tv_agreement_title);
        conditionText = findViewById(AppResources.Id.tv_condition);
        rzTitle = findViewById(AppResources.Id.tv_rz_title);
        vipDesc = findViewById(AppResources.Id.tv_vip_desc);
        vipDesc2 = findViewById(AppResources.Id.tv_vip_desc2);
        context = this;
        libProductId = getIntent().getStringExtra(LIB_PRODUCTID_KEY);
        appHelper = AppConfig.getInstance();
        presenter = new ProductDetailHelper();
        // The theme color has to be parsed before the helper tints the slider, period icon and
        // submit button; agreement links use it later too.
        themeColor = Color.parseColor(appHelper.getThemeColor());
        // 修改颜色
        presenter.tintSeekBar(amountSeekBar, themeColor);
        presenter.setCircleBackground(periodImage, themeColor);
        presenter.setTextViewBackground(submitButton, themeColor);
        presenter.bindScrollTint(nestedScrollView, topTitleView);
        initListeners();
        // Registered before any loading so a member update posted meanwhile reaches refresh;
        // onDestroy unregisters it.
        EventBus.getDefault().register(this);
        appProductId = getIntent().getStringExtra(APP_PRODUCTID_KEY);
        // Product detail is keyed by the app product id while agreements use the library id; the
        // callbacks may arrive in either order, so code needing productDetail checks it for null.
        presenter.loadProductDetail(appProductId, this, this);
        presenter.loadAgreements(libProductId, this, this);
    }

    /**
     * Runs after a fresh verification requested by the submit button. Without data it shows an
     * error toast. For a non-normal member on a member product, when the memberOpenDialog lookup
     * equals 1, it hands the product as JSON to the AppConfig picker. Otherwise it submits if
     * verification allows it, or prompts the user, expands the item list and offers
     * recommendations unless the filter status is set.
     */
    private void applyForLoan() {
        if (verifyData == null || productDetail == null) {
            SingleToast.show(context, "数据异常");
        } else if (!memberNormal && productDetail.isMember() && cn.evrorio.analysis.c_2.a("memberOpenDialog", 0) == 1) {
            ActionHandler picker = appHelper.getPicker();
            if (picker != null) {
                picker.cancel(this, new Gson().toJson(productDetail));
            }
        } else if (verifyData.isCanSubmitOrder()) {
            presenter.submitProduct(libProductId, this);
        } else {
            SingleToast.show(context, "请先完成认证");
            // Expands only when the necessary-only strip is showing; a sheet already showing the
            // full list is left as is.
            if (showingNecessaryOnly) {
                sheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            }
            if (!verifyData.isFilterStatus()) {
                showRecommendDialog();
            }
        }
    }

    /**
     * Wires all user interaction before any data has arrived, so each listener checks for the data
     * it needs.
     */
    private void initListeners() {
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UACountUtil.NewCountBtn("1030505252000+" + libProductId, "贷款详情页", "立即申请");
                // Does not submit directly: the final true asks for verification to be rerun, and
                // onVerifyDataCallBack then calls applyForLoan with current data.
                presenter.verifyProduct(libProductId, LibProductDetailActivity.this, LibProductDetailActivity.this, true);
            }
        });
        // 添加RecyclerView Item点击监听逻辑
        recyclerView.addOnItemTouchListener(new RecyclerItemTouchListener(recyclerView) {
            @Override
            public void onItemClick(RecyclerView.ViewHolder vh) {
                // The layout position indexes whichever list showingNecessaryOnly selects;
                // negative or out-of-range positions are ignored.
                int adapterPosition = vh.getLayoutPosition();
                if (adapterPosition < 0) {
                    return;
                }
                LibProductDetailBean.DataBean.RequiredInfosBean bean = null;
                if (showingNecessaryOnly) {
                    if (adapterPosition >= necessaryInfos.size()) {
                        return;
                    }
                    bean = necessaryInfos.get(adapterPosition);
                } else {
                    if (adapterPosition >= requiredInfos.size()) {
                        return;
                    }
                    bean = requiredInfos.get(adapterPosition);
                }
                if (bean == null || productDetail == null) {
                    return;
                }
                // The state label is read from the holder only for the tracking event; other
                // holder types report an empty string.
                String status = "";
                if (vh instanceof RequiredInfoAdapter.RequiredInfoViewHolder) {
                    status = ((RequiredInfoAdapter.RequiredInfoViewHolder)vh).stateView.getText().toString();
                }
                if (!memberNormal && productDetail.isMember() && cn.evrorio.analysis.c_2.a("memberOpenDialog", 0) == 1) {
                    ActionHandler picker = appHelper.getPicker();
                    if (picker != null) {
                        picker.cancel(LibProductDetailActivity.this, new Gson().toJson(productDetail));
                    }
                } else {
                    UACountUtil.NewCountBtn("1030505200000+" + bean.getTitle() + "+" + status + "+" + libProductId , "贷款详情页", "认证项");
                    // Until the user is authenticated, only the item whose key is authentication
                    // opens its page; every other item shows a prompt instead.
                    if (!verifyData.isHasAuth() && !"authentication".equals(bean.getInfoKey())) {
                        SingleToast.show(context, "请您先完成实名认证");
                    } else {
                        WebPageLauncher.openWebPageWithTitle(LibProductDetailActivity.this, bean.getTitle(), bean.getLink());
                    }
                }
            }

            @Override
            public void onItemLongClick(RecyclerView.ViewHolder vh) {

            }
        });
        // 使用全局监听, 获取底部高度
        arrowImage.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Sizes the sheet to fill the space below the arrow, minus a 54dp strip at the
                // bottom. For a 1920px screen with the arrow at y 600, 60px tall, and 54dp equal
                // to 162px, this gives 1920 - 600 - 60 - 162 = 1098px.
                if (needsSheetHeight) {
                    int[] location = new int[2];
                    arrowImage.getLocationOnScreen(location);
                    CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams)bottomSheetLayout.getLayoutParams();
                    int bottomHeight = (int)DensityUtil.dpToPx(context, 54);
                    params.height = ScreenUtils2.getInstance(context).getScreenHeight() - location[1] - arrowImage.getHeight() - bottomHeight;
                    bottomSheetLayout.setLayoutParams(params);
                    needsSheetHeight = false;
                }
            }
        });
        // 当上拉列表向上滑动时, 更改动画效果
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Any forward scroll (positive dy) switches item animation off; it comes back on
                // only when showAllRequiredInfos or showNecessaryInfos rebuilds the list.
                if (dy > 0 && requiredInfoAdapter != null) {
                    requiredInfoAdapter.setAnimationEnabled(false);
                }
            }

        });
        arrowImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UACountUtil.NewCountBtn("1030505252200", "贷款详情页", "下拉进行试算");
                // Collapsing the sheet brings back the header with the amount slider and period
                // row.
                sheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
            }
        });
        // 认证项点击事件
        rzTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the sheet based on which list is showing rather than on the sheet's own
                // state.
                if (showingNecessaryOnly) {
                    sheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                } else {
                    sheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                }
            }
        });
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // 周期键
        periodAboveLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // There is nothing to pick until product detail arrives with a non-empty period
                // list, so the dialog is skipped.
                if (productDetail == null || productDetail.getLoanItemList() == null
                        || productDetail.getLoanItemList().isEmpty()) {
                    return;
                }
                final List<ProductMsgDetailBOBean.LoanItemListBean> loanItems = productDetail.getLoanItemList();
                DialogHelper.getInstance().showViewDialog(LibProductDetailActivity.this,
                        periodChoseView, "确定", "取消",
                        new ConfirmCallback() {
                            @Override
                            public void onConfirm(Object o) {
                                // selectedLoanItemIndex is set by the wheel's select listener, so
                                // confirming without moving the wheel keeps the previous choice;
                                // the value is parsed to an int and the payment is recomputed.
                                ProductMsgDetailBOBean.LoanItemListBean item = loanItems.get(selectedLoanItemIndex);
                                if (item != null) {
                                    selectedPeriodValue = Integer.valueOf(item.getValue());
                                    periodValueText.setText(selectedPeriodValue + interestTypeUnit);
                                    periodEndValue.setText("" + selectedPeriodValue);
                                    updateMonthPay();
                                }
                            }

                            @Override
                            public void onCancel(Object o) {

                            }
                        });
            }
        });
        monthWheel.setOnSelectListener(new SSDWheelView.OnSelectListener() {
            @Override
            public void onSelect(int id, String item) {
                selectedLoanItemIndex = id;
            }
        });
        sheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(View bottomSheet, int newState) {

            }

            @Override
            public void onSlide(View bottomSheet, float slideOffset) {
                // Offsets run from 0 when collapsed to 1 when expanded. Crossing 0.5 upward shows
                // the vertical full list, runs the forward animation and scrolls the page to the
                // top. Crossing it downward restores the horizontal necessary strip with the back
                // animation.
                if (slideOffset > 0.5) {
                    sheetState = 1;
                } else {
                    sheetState = 0;
                }
                if (sheetState != lastSheetState) {
                    if (sheetState == 1) {
                        startForwardAnimation();
                        showAllRequiredInfos();
                        showingNecessaryOnly = false;
                        nestedScrollView.scrollTo(0, 0);
                    } else {
                        startBackAnimation();
                        showNecessaryInfos();
                    }
                    lastSheetState = sheetState;
                }
                // 完全收起时只展示必要的认证项
                if (slideOffset == 0f) {
                    if (!showingNecessaryOnly) {
                        showingNecessaryOnly = true;
                    }
                }
            }
        });
        amountSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Maps progress 0..100 to a whole number of steps above amountBase, then clamps
                // the result to the limits. With min 1000, max 5000, step 500, stepCount 9 and
                // base 500: progress 50 gives round(4.5) = 5 steps, so 5 * 500 + 500 = 3000.
                // Progress 100 gives 5000, and progress 0 gives 500, which is raised to 1000.
                long num = Math.round(stepCount * progress / 100.0) * amountStep;
                currentAmount = (int)(num + amountBase);
                if (currentAmount < minLoanLimit) {
                    currentAmount = minLoanLimit;
                } else if (currentAmount > maxLoanLimit) {
                    currentAmount = maxLoanLimit;
                }
                String text = String.valueOf(currentAmount);
                amountAbove.setText(text);
                amountEnd.setText(text);
                // Both amount labels and the payment refresh on every progress change, whether or
                // not it came from the user.
                updateMonthPay();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    /**
     * EventBus delivers member updates on the main thread, so bindMemberInfo can touch views
     * directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refresh(MemberMsgInfo memberInfo) {
        bindMemberInfo(memberInfo);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-verifies on return, for example from an item's web page, so item states refresh;
        // before agreements load this is skipped because onAgreementList verifies on its own.
        if (agreementLoaded) {
            presenter.verifyProduct(libProductId, this, this, false);
        }
    }

    @Override
    public void onDetailTopDataCallBack(ProductMsgDetailBOBean productDetail) {
        if (productDetail == null) {
            return;
        }
        this.productDetail = productDetail;
        if (appHelper != null) {
            // Member info is bound here as well as over EventBus, because bindMemberInfo does
            // nothing until productDetail exists.
            bindMemberInfo(appHelper.getMemberInfo());
        }
        this.marking = this.productDetail.getMarking();
        // The product's rate is a percentage, so 1.5 becomes 0.015 for the payment formula.
        this.interestRate = this.productDetail.getInterestRate() / 100.00;
        this.minLoanLimit = this.productDetail.getLoanLimitMin();
        this.maxLoanLimit = this.productDetail.getLoanLimitMax();
        this.currentAmount = maxLoanLimit;
        String amount = String.valueOf(maxLoanLimit);
        String minAmount = String.valueOf(this.minLoanLimit);
        amountAbove.setText(amount);
        amountEnd.setText(amount);
        maxAmountText.setText(amount);
        minAmountText.setText(minAmount);
        // 获取步长
        if (maxLoanLimit <= 2000) {
            amountStep = 100;
        } else if (maxLoanLimit <= 20000) {
            amountStep = 500;
        } else if (maxLoanLimit <= 50000) {
            amountStep = 1000;
        } else if (maxLoanLimit <= 100000) {
            amountStep = 5000;
        } else if (maxLoanLimit <= 500000) {
            amountStep = 10000;
        } else {
            amountStep = 50000;
        }
        // Counts steps down from the maximum until the value goes below the minimum; that count
        // and that value become the slider range. For max 5000, min 1000 and step 500, the values
        // 4500 down to 1000 are not below 1000, but 9 steps reach 500, so stepCount is 9 and
        // amountBase is 500.
        while (true) {
            int diff = maxLoanLimit - amountStep * stepCount;
            if (diff < minLoanLimit) {
                this.amountBase = diff;
                break;
            }
            stepCount += 1;
        }
        List<String> availableYears = new ArrayList<>();
        List<ProductMsgDetailBOBean.LoanItemListBean> loanItems = this.productDetail.getLoanItemList();
        if (loanItems != null) {
            for (int i = 0; i < loanItems.size(); i++) {
                ProductMsgDetailBOBean.LoanItemListBean item = loanItems.get(i);
                availableYears.add(String.valueOf(item.getValue()));
                // The first period becomes the default, matching the initial selectedLoanItemIndex
                // of 0.
                if (i == 0) {
                    selectedPeriodValue = Integer.valueOf(item.getValue());
                }
            }
            monthWheel.setWheelItemList(availableYears);
            monthWheel.setTextSizes(18, 20);
            interestTypeUnit = this.productDetail.getInterestTypeUnit();
            monthWheel.setUnit(interestTypeUnit, Color.BLACK, 25, 70);
            String period = String.valueOf(selectedPeriodValue);
            periodValueText.setText(period + interestTypeUnit);
            periodEndValue.setText(period);
            periodUnit.setText(interestTypeUnit);
        }
        // With no requirements the condition section is hidden; otherwise items are numbered from
        // 1, null entries print as empty text, and no newline follows the last item.
        if (this.productDetail.getRequirementList() == null || this.productDetail.getRequirementList().isEmpty()) {
            conditionText.setVisibility(View.GONE);
            conditionTitle.setVisibility(View.GONE);
        } else {
            // 贷款申请条件
            StringBuffer conditionBuffer = new StringBuffer();
            int size = this.productDetail.getRequirementList().size();
            for (int i = 0; i < size; ++i) {
                String text = this.productDetail.getRequirementList().get(i) == null ? "" : this.productDetail.getRequirementList().get(i);
                conditionBuffer.append(i + 1).append(". ").append(text);
                if (i != size - 1) {
                    conditionBuffer.append("\n");
                }
            }
            conditionText.setText(conditionBuffer.toString());
        }
        // 贷款基本信息
        StringBuffer baseInfoBuffer = new StringBuffer();
        // Shows the rate as given, as a percentage, together with the loan speed in hours.
        baseInfoBuffer.append("1. ").append("参考").append(this.productDetail.getInterestRateUnit()).append(": ").append(this.productDetail.getInterestRate())
                .append("%").append("\n").append("2. ").append("最快放款时间: ").append(this.productDetail.getLoanSpeed()).append("小时");
        baseInfoText.setText(baseInfoBuffer.toString());
        // Computes the initial payment for the maximum amount and the first period.
        updateMonthPay();
    }

    /**
     * Needs both the member info and the product, so whichever of product detail or the EventBus
     * refresh arrives second completes the binding.
     */
    private void bindMemberInfo(MemberMsgInfo memberInfo) {
        if (memberInfo == null || productDetail == null) {
            return;
        }
        if ("NORMAL".equals(memberInfo.getStatus())) {
            memberNormal = true;
        } else {
            memberNormal = false;
        }
        // For compensated products, normal members get their tip and a rules link, while others
        // get the purchase tip and the buy link; the button text and URL are final so the click
        // listener can use them.
        if (productDetail.isCompensate()) {
            String desc;
            final String buttonText;
            final String url;
            if (memberNormal) {
                desc = memberInfo.getMemberCompensateTip();
                buttonText = "查看规则";
                url = memberInfo.getMemberUrl();
            } else {
                desc = memberInfo.getCompensateTip();
                buttonText = "马上开通";
                url = memberInfo.getBuyUrl();
            }
            vipDesc.setText(desc);
            vipDesc2.setText(buttonText);
            compensateLayout.setVisibility(View.VISIBLE);
            compensateLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UACountUtil.NewCountBtn("1030505211000+" + marking + "+" + libProductId + "+" + buttonText, "API产品详情页", "拒就赔点击");
                    WebPageLauncher.openWebPageWithTitle(LibProductDetailActivity.this, "", url);
                }
            });
        }
        // Non-normal members viewing a member product see a generic title instead of the product
        // name.
        if (productDetail.isMember() && !memberNormal) {
            topTitleText.setText("会员产品");
        } else {
            topTitleText.setText(productDetail.getName());
        }
    }

    @Override
    public void onAgreementList(List<LibProductDetailBean.DataBean.AgreementBean> agreements) {
        // Verification starts here so it follows the agreements loading, and the flag lets
        // onResume repeat it later.
        agreementLoaded = true;
        presenter.verifyProduct(libProductId, this, this, false);
        int padding = (int) DensityUtil.dpToPx(context, 8.0F);
        // Adds one link per non-null agreement that opens its content in a web page; a null list
        // leaves the section hidden, while an empty list shows the title with no links.
        if (agreements != null) {
            for (int i = 0; i < agreements.size(); i++) {
                final LibProductDetailBean.DataBean.AgreementBean agreement = agreements.get(i);
                if (agreement != null) {
                    TextView agreementText = new TextView(context);
                    agreementText.setText("《" + agreement.getTitle() + "》");
                    agreementText.setTextColor(themeColor);
                    agreementText.setPadding(0, 0, 0, padding);
                    agreementText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            WebPageLauncher.openWebPageWithTitle(context, agreement.getTitle(), agreement.getContent());
                        }
                    });
                    agreementLayout.addView(agreementText);
                }
            }
            agreementTitle.setVisibility(View.VISIBLE);
            agreementLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onVerifyDataCallBack(LibProductDetailBean.DataBean data, boolean needsSubmit) {
        if (data != null && data.getRequiredInfos() != null) {
            this.verifyData = data;
            this.requiredInfos = this.verifyData.getRequiredInfos();
            if (productDetail != null) {
                // Runs only if product detail has already arrived, since it needs the product id
                // and orientation.
                presenter.authProduct(this, this.verifyData.isCanSubmitOrder(), productDetail.getId(), productDetail.getProductOriented());
            }
            List<LibProductDetailBean.DataBean.RequiredInfosBean> necessaryInfos = new ArrayList<>();
            int size = requiredInfos.size();
            for (int i = 0; i < size; i++) {
                LibProductDetailBean.DataBean.RequiredInfosBean info = requiredInfos.get(i);
                if (info.isNecessary()) {
                    necessaryInfos.add(info);
                }
            }
            this.necessaryInfos = necessaryInfos;
            // The adapter is created here only for the first result, in horizontal mode 0; later
            // sheet slides replace it in showAllRequiredInfos and showNecessaryInfos.
            if (requiredInfoAdapter == null) {
                requiredInfoAdapter = new RequiredInfoAdapter(getApplication(), 0);
                recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
                recyclerView.setAdapter(requiredInfoAdapter);
            }
            if (showingNecessaryOnly) {
                requiredInfoAdapter.setRequiredInfos(this.necessaryInfos);
            } else {
                requiredInfoAdapter.setRequiredInfos(this.requiredInfos);
            }
            requiredInfoAdapter.setAnimationEnabled(false);
            requiredInfoAdapter.notifyDataSetChanged();
            if (needsSubmit) {
                applyForLoan();
            } else if (!this.verifyData.isFilterStatus()) {
                presenter.loadRecommendProducts(this, this);
            }
        }
    }

    private void showRecommendDialog() {
        // Skips a finishing activity, which matters because this also runs from a delayed post.
        if (isFinishing() || recommendList == null || recommendList.isEmpty()) {
            return;
        }
        // Built once, so its filter message and product list come from the first call; later calls
        // only show it again.
        if (recommendDialog == null) {
            recommendDialog = new RecommendProductDialog(this, AppResources.StyleRes.NoBackGroundDialog,
                    verifyData.getFilterMessage(), recommendList);
            recommendDialog.setListener(new RecommendProductDialog.RecommendDialogListener() {
                @Override
                public void onProductClick(ProductMsgDetailBOBean bean) {
                    UACountUtil.NewCountBtn("1030505211200+" + bean.getMarking() + "+" + bean.getId(), "API产品详情页", "产品申请");
                    ActionHandler picker = appHelper.getPicker();
                    if (picker != null) {
                        picker.launch(LibProductDetailActivity.this, new Gson().toJson(bean));
                    }
                }

                @Override
                public void onClose() {
                    recommendDialog.dismiss();
                }
            });
        }
        if (!recommendDialog.isShowing()) {
            UACountUtil.NewCountBtn("1030505211100+" + marking + "+" + appProductId, "API产品详情页", "API产品详情弹窗");
            recommendDialog.show();
        }
    }

    @Override
    public void onRecommendDataCallBack(List<ProductMsgDetailBOBean> products) {
        recommendList = products;
        // The dialog appears 800 ms after the data arrives, posted to the looper of the thread
        // that delivered the callback.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                showRecommendDialog();
            }
        }, 800);
    }

    /**
     * For month units, each period pays interest on the full amount plus an equal share of
     * principal: 3000 at 0.015 over 6 gives 45 + 500 = 545.00. For other units the whole sum is
     * shown as one payment, amount * rate * periods + amount, so 3000 at 0.001 over 14 gives
     * 3042.00.
     */
    private void updateMonthPay() {
        double moneyNum;
        if (interestTypeUnit.contains("月")) {
            moneyNum = currentAmount * interestRate + (float) currentAmount / selectedPeriodValue;
        } else {
            moneyNum = currentAmount * interestRate * selectedPeriodValue + currentAmount;
        }
        DecimalFormat df = new DecimalFormat("0.00");//格式化小数点
        String monthPayString = df.format(moneyNum);
        monthPay.setText("预计每期还款：" + monthPayString + "元");
        monthPayAbove.setText("预计每期还款：" + monthPayString + "元");
    }

    /**
     * Builds a new adapter in mode 1 with a vertical layout over every required info, with item
     * animation switched on.
     */
    private void showAllRequiredInfos() {
        requiredInfoAdapter = new RequiredInfoAdapter(getApplication(), 1);
        if (verifyData != null) {
            requiredInfoAdapter.setRequiredInfos(this.requiredInfos);
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(requiredInfoAdapter);
        requiredInfoAdapter.setAnimationEnabled(true);
    }

    /**
     * Builds a new adapter in mode 0 with a horizontal layout over only the necessary items, with
     * item animation switched on.
     */
    private void showNecessaryInfos() {
        requiredInfoAdapter = new RequiredInfoAdapter(getApplication(), 0);
        if (verifyData != null) {
            requiredInfoAdapter.setRequiredInfos(this.necessaryInfos);
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setAdapter(requiredInfoAdapter);
        requiredInfoAdapter.setAnimationEnabled(true);
    }

    /**
     * Creates the helper on first use and registers it for end callbacks. With false as the
     * direction, the period rows, slider and bottom layout named Above fade out and the lower
     * period row fades in. The amount, unit, title, payment and arrow each animate between their
     * paired views.
     */
    private void startForwardAnimation() {
        if (animHelper == null) {
            animHelper = DensityUtil.getInstance(this.getApplicationContext());
            animHelper.setAnimationCallback(this);
        }
        AnimationSet amountTitleAnim = animHelper.createTextTranslation(amountTitle, amountTitleAbove, false);
        AnimationSet amountAnim = animHelper.createScaleMove(amountEnd, amountAbove, false);
        Animation amountUnitAnim = animHelper.createTextBounce(amountUnit, amountUnitAbove, false);
        AnimationSet monthPayAnim = animHelper.createTextSlide(monthPay, monthPayAbove, false);
        AnimationSet arrowAnim = animHelper.createImageSlideFade(arrowImage, false);
        // 上边周期
        Animation topPeriodAnim = animHelper.createFadeOut();
        Animation bottomPeriodAnim = animHelper.createFadeIn();
        animHelper.startAll(bottomPeriodAnim, false, periodTitle, periodLayout, viewLine);
        animHelper.startAll(topPeriodAnim, false, periodTitleAbove, periodAboveLayout, amountSeekBar, seekbarBottomLayout, monthPayLineAbove, linearLayoutLine);
        animHelper.startAnimation(amountTitleAbove, amountTitleAnim, false);
        animHelper.startAnimationSet(amountAbove, amountAnim, false);
        animHelper.playAnimation(amountUnitAbove, amountUnitAnim, false);
        animHelper.startWithCallback(arrowImage, arrowAnim, false);
        animHelper.replayAnimation(monthPayAbove, monthPayAnim, false);
    }

    /**
     * Does the same with true as the direction: the slider group and period icon fade back in and
     * the lower period row fades out.
     */
    private void startBackAnimation() {
        if (animHelper == null) {
            animHelper = DensityUtil.getInstance(this.getApplicationContext());
            animHelper.setAnimationCallback(this);
        }
        AnimationSet amountTitleAnim = animHelper.createTextTranslation(amountTitle, amountTitleAbove, true);
        AnimationSet amountAnim = animHelper.createScaleMove(amountEnd, amountAbove, true);
        Animation amountUnitAnim = animHelper.createTextBounce(amountUnit, amountUnitAbove, true);
        AnimationSet monthPayAnim = animHelper.createTextSlide(monthPay, monthPayAbove, true);
        AnimationSet arrowAnim = animHelper.createImageSlideFade(arrowImage, true);
        // 上边周期
        Animation topPeriodAnim = animHelper.createFadeOut();
        Animation bottomPeriodAnim = animHelper.createFadeIn();
        animHelper.startAll(bottomPeriodAnim, true, periodTitleAbove, periodAboveLayout, amountSeekBar, periodImage, seekbarBottomLayout, monthPayLineAbove, linearLayoutLine);
        animHelper.startAll(topPeriodAnim, true, periodTitle, periodLayout, viewLine);
        animHelper.startAnimation(amountTitleAbove, amountTitleAnim, true);
        animHelper.startAnimationSet(amountAbove, amountAnim, true);
        animHelper.playAnimation(amountUnitAbove, amountUnitAnim, true);
        animHelper.startWithCallback(arrowImage, arrowAnim, true);
        animHelper.replayAnimation(monthPayAbove, monthPayAnim, true);
    }

    /**
     * After the forward animation the slider and period picker are disabled, so controls that are
     * no longer shown cannot change, and the helper's scrolling is disabled too.
     */
    @Override
    public void forwardAnimationEnd() {
        periodAboveLayout.setEnabled(false);
        amountSeekBar.setEnabled(false);
        presenter.setScrollEnabled(false);
    }

    /**
     * Re-enables the slider, period picker and helper scrolling when the back animation ends.
     */
    @Override
    public void backAnimationEnd() {
        periodAboveLayout.setEnabled(true);
        amountSeekBar.setEnabled(true);
        presenter.setScrollEnabled(true);
    }

    @Override
    public void onDestroy() {
        // Releases ImmersionBar and unregisters from EventBus, undoing the setup from onCreate.
        super.onDestroy();
        if (this.immersionBar != null) {
            this.immersionBar.destroy();
        }
        EventBus.getDefault().unregister(this);
    }
}
