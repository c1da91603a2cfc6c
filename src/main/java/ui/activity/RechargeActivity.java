/*
 * Screen that lists virtual-currency items in a three-column grid, shows the user's current
 * balance and starts a payment for the chosen item. initView inflates the layout and builds the
 * RechargeApi presenter. initData wires the grid and loads the item list, and initListener wires
 * the back and buy buttons. Selection lives in two places that are kept in step: each item's
 * selected flag and selectedIndex. Buying sends the chosen item id to confirmRecharge and, when a
 * prepay id comes back, opens the XnPay payment page; a static reference exposes the live instance
 * to other code.
 */
package ui.activity;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.View;

import com.xn.rhinoceroscredit.R;
import com.xn.rhinoceroscredit.databinding.RechargeActivityBinding;
import com.lanmevel.module.xnpay.NativePageListener;
import com.lanmevel.module.xnpay.XnPay;
import com.lanmevel.uabehavior.UabehaviorManager;
import com.lanmevel.uabehavior.util.UACountUtil;
import com.zh.androidtweak.utils.StringUtils;

import app.home.RechargeApi;

import java.util.ArrayList;
import java.util.List;

import model.CurrencyInfoBean;
import model.RechargeListBean;
import model.WithdrawResultBean;

import ui.adapter.RechargeAdapter;
import ui.base.BaseActivity;
import ui.view.FollowIosToast;

import utils.DensityUtils;
import utils.GridSpacingDecoration;
import utils.LoadingManager;
import utils.SharedPrefsUtils;
import utils.SystemUtils;

public class RechargeActivity extends BaseActivity {

    private RechargeActivityBinding binding;

    private Context context;
    private RechargeAdapter adapter;
    private RechargeApi rechargePresenter;
    private List<RechargeListBean> rechargeList;
    /**
     * -2 means nothing is selected yet, and any negative value blocks the buy button. It becomes
     * an index only through the list callback or an item tap.
     */
    private int selectedIndex = -2;
    /**
     * Optional "payNo" intent extra. Its presence switches the payment type sent to
     * confirmRecharge, and it is passed through unchanged, possibly null.
     */
    private String payNo;

    /**
     * Returns null until initData has run. After that it holds the most recently initialised
     * instance until that instance is destroyed.
     */
    public static RechargeActivity getInstance() {
        return instance;
    }

    public static void setInstance(RechargeActivity instance) {
        RechargeActivity.instance = instance;
    }

    /**
     * Set in initData and cleared in onDestroy, but only by the instance that still owns it.
     */
    private static RechargeActivity instance;

    /**
     * The list exists from construction, so the adapter created in initData and the callbacks
     * below all work on this one object.
     */
    public RechargeActivity() {
        rechargeList = new ArrayList<>();
    }

    /**
     * Uses binding, context and rechargePresenter, so initView must have run before this.
     */
    @Override
    public void initData() {
        setInstance(this);
        UACountUtil.NewCountBtn("8040121000000", "", "页面加载");
        adapter = new RechargeAdapter(context, rechargeList);
        GridLayoutManager layoutManager = new GridLayoutManager(context, 3);
        binding.rvMoney.setLayoutManager(layoutManager);
        // Draws 10 dp gaps in the white colour between cells of the three-column grid.
        binding.rvMoney.addItemDecoration(new GridSpacingDecoration(DensityUtils.dp2px(context, 10), ContextCompat.getColor(context, com.zh.androidtweak.R.color.color_white_fff)));
        binding.rvMoney.setAdapter(adapter);
        // The list is refilled in place rather than replaced, which keeps the same object that was
        // handed to RechargeAdapter.
        rechargePresenter.queryVirtualCurrencyItems(true, new RechargeApi.RechargeListCallback() {
            @Override
            public void onRechargeList(List<RechargeListBean> rechargeList) {
                RechargeActivity.this.rechargeList.clear();
                RechargeActivity.this.rechargeList.addAll(rechargeList);
                adapter.notifyDataSetChanged();
                // Picks up a selection made on the server side. If several items are flagged the
                // last one wins: flags [false, true, true] give selectedIndex 2. If none are
                // flagged, the previous index is kept.
                int size = RechargeActivity.this.rechargeList.size();
                for (int i = 0; i < size; i++) {
                    if (RechargeActivity.this.rechargeList.get(i).isSelected()) {
                        selectedIndex = i;
                    }
                }
            }
        }, "3");
        binding.tvRecharge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UACountUtil.NewCountBtn("8040121200000", "", "交易记录");
                UabehaviorManager.getInstance().Build().uiPosition("114110000000001+0").toClickData();
                startMyActivity(BillActivity.class);
            }
        });
        // Single-choice selection: every flag is cleared, the tapped one is set, the grid is
        // redrawn and selectedIndex moves, so flags and index agree.
        adapter.setOnItemClickListener(new RechargeAdapter.ItemClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onItemClick(View view, int position) {
                UabehaviorManager.getInstance().Build().uiPosition("114110000000002+" + position).toClickData();
                if (rechargeList != null && rechargeList.size() > 0) {
                    int size = rechargeList.size();
                    for (int i = 0; i < size; i++) {
                        rechargeList.get(i).setSelected(false);
                    }
                    rechargeList.get(position).setSelected(true);
                    adapter.notifyDataSetChanged();
                    selectedIndex = position;
                }
            }
        });
    }

    @Override
    public void initListener() {
        // A view holds only one click listener, so these replace the ones set to this in initView
        // if initListener runs after it.
        binding.actionBar.back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        binding.btnCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UACountUtil.NewCountBtn("8040121100000", "", "立即购买");
                UabehaviorManager.getInstance().Build().uiPosition("114110000000003+0").toClickData();
                // selectedIndex stays negative until an item is selected
                if (rechargeList != null && selectedIndex >= 0 && selectedIndex < rechargeList.size()
                        && rechargeList.get(selectedIndex) != null && !StringUtils.isEmpty(rechargeList.get(selectedIndex).getItemId())) {
                    // With a payNo extra the request is tagged as coming from a pay page;
                    // otherwise it is tagged as a personal-page top-up.
                    String payType;
                    if (!StringUtils.isEmpty(payNo)) {
                        payType = "PAY_PAGE";
                    } else {
                        payType = "PERONAL_PAGE";
                    }
                    rechargePresenter.confirmRecharge(payType, rechargeList.get(selectedIndex).getItemId(), payNo, new RechargeApi.WithdrawResultCallback() {
                        @Override
                        public void onWithdrawResult(WithdrawResultBean bean) {
                            // A non-empty prepay id becomes the payment number for XnPay. The user
                            // token is read from shared preferences and defaults to an empty
                            // string.
                            if (!StringUtils.isEmpty(bean.getPrepayId())) {
                                XnPay.getInstance().initContext(RechargeActivity.this).setAppId("xnxy")
                                        .setToken((String) SharedPrefsUtils.get("app_user_token", ""))
                                        .setPayNo(bean.getPrepayId())
                                        .setSmsChannel("xnxy")
                                        .setAppName("xnxy").setAppParam(SystemUtils.getCurrentProcessName())
                                        .setChannel(SystemUtils.getChannel())
                                        .setDebug(false)
                                        .setListener(new NativePageListener() {
                                            // Leaving the payment page closes this screen as well.
                                            @Override
                                            public void onBack() {
                                                super.onBack();
                                                finish();
                                            }

                                            // A loading indicator is shown while the payment page
                                            // exists and dismissed when that page is destroyed.
                                            @Override
                                            public void onPageCreate(Context context) {
                                                super.onPageCreate(context);
                                                LoadingManager.getInstance().showDefaultLoading();
                                            }

                                            @Override
                                            public void onPageDestroy(Context context) {
                                                super.onPageDestroy(context);
                                                LoadingManager.getInstance().dismissLoading();
                                            }

                                        }).openPay();
                            } else {
                                // Any response without a prepay id ends here with a failure toast,
                                // and the screen stays open.
                                FollowIosToast.myToast("充值失败，请稍后再试");
                            }
                        }
                    });
                }
            }
        });
    }

    @Override
    public void initView() {
        binding = DataBindingUtil.setContentView(this, R.layout.recharge_activity);
        // The presenter receives the binding, so it may update views itself.
        rechargePresenter = new RechargeApi(this, binding);
        context = this;
        payNo = getIntent().getStringExtra("payNo");
        binding.actionBar.center.setText("我的信用币");
        binding.actionBar.back.setOnClickListener(this);
        binding.btnCommit.setOnClickListener(this);
        binding.tvRecharge.setOnClickListener(this);
    }

    /**
     * Runs on every resume, so the balance refreshes after returning from the payment or bill
     * screen.
     */
    @Override
    public void onResume() {
        super.onResume();
        UabehaviorManager.getInstance().setPageName("我的信用币页").setPageId("1141100000").Build().toPageData();
        rechargePresenter.queryUserCurrencyInfo(true, new RechargeApi.CurrencyInfoCallback() {
            @Override
            public void onCurrencyInfo(CurrencyInfoBean bean) {
                // An empty total leaves the previously shown balance in place.
                if (!TextUtils.isEmpty(bean.getTotalCurrency())) {
                    binding.tvCoin.setText(bean.getTotalCurrency());
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        // Stops an older instance that is destroyed after a newer one has registered from wiping
        // the newer reference.
        if (instance == this) {
            setInstance(null);
        }
        super.onDestroy();
    }
}
