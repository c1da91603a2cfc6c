/*
 * Shows the user's cash bonus balance and history, and sends the withdraw button either to the
 * confirm page or to a bank-card binding flow. Each onResume asks CashBonusPresenter for fresh
 * data. The callback fills the text views and stores availableAmount, minWithdrawAmount and
 * bindCard, and the click handler reads those three fields, so they hold whatever the last
 * completed query left. The activity publishes itself in a static field so WithdrawConfirmActivity
 * can close it after a successful withdrawal.
 */
package ui.activity;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.view.View;

import com.xn.rhinoceroscredit.R;
import com.xn.rhinoceroscredit.databinding.ActivityWithdrawBinding;
import com.lanmevel.module.xnpay.NativePageListener;
import com.lanmevel.module.xnpay.XnPay;
import com.lanmevel.uabehavior.UabehaviorManager;
import com.lanmevel.uabehavior.util.UACountUtil;
import com.zh.androidtweak.utils.StringUtils;

import app.home.CashBonusPresenter;

import model.WithdrawBean;

import ui.adapter.WithdrawAdapter;
import ui.base.BaseActivity;
import ui.view.FollowIosToast;

import utils.LoadingManager;
import utils.SharedPrefsUtils;
import utils.SystemUtils;

/**
 * description  提现页
 */
public class WithdrawActivity extends BaseActivity{


    private ActivityWithdrawBinding binding;
    private CashBonusPresenter presenter;

    private WithdrawAdapter bonusAdapter;

    /**
     * Filled only by the query callback; until a response arrives they stay at 0.0, 0.0 and false,
     * so an early tap on withdraw takes the unbound-card branch.
     */
    private double  availableAmount;
    private double minWithdrawAmount;
    private boolean bindCard;


    /**
     * Static handle to the live page, set in initView and cleared in onDestroy;
     * WithdrawConfirmActivity reads it to finish this page once a withdrawal succeeds.
     */
    private static WithdrawActivity instance;
    public static WithdrawActivity getInstance() {
        return instance;
    }

    public static void setInstance(WithdrawActivity instance) {
        WithdrawActivity.instance = instance;
    }

    @Override
    public void initView() {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_withdraw);
        binding.actionbar.center.setText("现金红包");
        presenter = new CashBonusPresenter(this,binding);
        bonusAdapter = presenter.setupAdapter(binding.recyclerView);
        // Turns off the RecyclerView's own nested scrolling, so the list scrolls together with the
        // surrounding layout.
        binding.recyclerView.setNestedScrollingEnabled(false);
        setInstance(this);
        //页面加载
        UACountUtil.NewCountBtn("8040191000000","","页面加载");
    }

    @Override
    public void initData() {

    }

    @Override
    public void onDestroy() {
        // Clear only when the static still points at this object, so destroying an older instance
        // never nulls out a newer one that has already registered.
        if (instance == this) {
            setInstance(null);
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        UabehaviorManager.getInstance()
                .setPageId("1141300000")                       // 本页面id
                .setPageName("现金红包页面")              // 本页面名称
                .Build()
                .toPageData();

        // Runs on every resume, not once, so returning from the bank-binding flow or the confirm
        // page shows refreshed amounts and card state.
        presenter.queryCashBonusInfo(new CashBonusPresenter.CashBonusCallback() {
            @Override
            public void onCashBonus(WithdrawBean data) {
                if (!StringUtils.isEmpty(data.getAvailableAmount())){
                    binding.tvAvailableAmount.setText(data.getAvailableAmount());
                    // parseDouble throws on a non-numeric string, so the server must send the
                    // amount as a plain decimal such as "12.50".
                    availableAmount = Double.parseDouble(data.getAvailableAmount());
                }
                if (!StringUtils.isEmpty(data.getMinWithdraweAmount())){
                    minWithdrawAmount = Double.parseDouble(data.getMinWithdraweAmount());
                    // The parsed double is printed back, so a server value of "10" shows as
                    // 提现额度10.0元起.
                    binding.tvPrompt.setText("提现额度" + minWithdrawAmount + "元起");
                }
                if (!StringUtils.isEmpty(data.getTotalAmount())){
                    binding.tvTotalAmount.setText("¥ " + data.getTotalAmount());
                }
                bindCard = data.isBindCard();

                if((data.getCashBonusDetailsList() != null) && (data.getCashBonusDetailsList().size() > 0)){
                    binding.recyclerView.setVisibility(View.VISIBLE);
                    binding.tvNoData.setVisibility(View.GONE);
                    // Because this runs on each resume, the adapter is fetched again from
                    // setupAdapter before appendAll, instead of appending to the one obtained
                    // earlier.
                    bonusAdapter = presenter.setupAdapter(binding.recyclerView);
                    bonusAdapter.appendAll(data.getCashBonusDetailsList());
                }else{
                    binding.recyclerView.setVisibility(View.GONE);
                    binding.tvNoData.setVisibility(View.VISIBLE);
                }

            }
        });

    }

    @Override
    public void initListener() {
        binding.actionbar.back.setOnClickListener(this);
        binding.tvWithdraw.setOnClickListener(this);

    }

    @Override
    public void onMultiClick(View v) {
        super.onMultiClick(v);
        switch (v.getId()){
            case R.id.back:
                finish();
                break;
            case R.id.tv_withdraw:
                //提现
                UACountUtil.NewCountBtn("8040191100000","","提现");
                UabehaviorManager.getInstance()
                        .Build()
                        .uiPosition("114130000000001+0")
                        .toClickData();

                // With a bound card the stored balance is compared to the minimum. Available 5.0
                // against a minimum of 10.0 shows the shortfall toast, and break skips the confirm
                // page; 10.0 against 10.0 passes.
                if(bindCard){
                    if (availableAmount<minWithdrawAmount){
                        FollowIosToast.myToast("您的提现金额不足");
                        break;
                    }
                    startMyActivity(WithdrawConfirmActivity.class);
                }else {

                    // Without a bound card, this opens the XnPay bank page with the channel,
                    // process name and saved user token. The listener shows the shared loading
                    // indicator when that page is created and dismisses it when the page is
                    // destroyed; the next onResume then refreshes bindCard.
                    XnPay.getInstance().initContext(this)
                            .setAppId("YOUR_APP_ID")
                            .setSmsChannel("YOUR_APP_ID")
                            .setChannel(SystemUtils.getChannel())
                            .setAppName("YOUR_APP_ID")
                            .setAppParam(SystemUtils.getCurrentProcessName())
                            .setToken((String) SharedPrefsUtils.get("app_user_token", ""))
                            .setDebug(false)
                            .setListener(new NativePageListener() {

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
                            })
                            .openBank();
                }
                break;
        }
    }
}
