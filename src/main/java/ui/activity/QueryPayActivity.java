/*
 * Shows the payment details for an order and lets the user pay with WeChat or with credit coins,
 * share for a discount, or recharge. loadPaymentDetails fills the price, discount, share and
 * method views from PaymentShareController. It then clicks the default method row in code, so
 * payType and the pay button are set by the same listeners a tap would use. payOrder answers
 * either with WeChat parameters, which launchWxPay sends to the WeChat SDK, or with completion,
 * which opens the report. WeChat results and refresh requests arrive as Integer events over
 * EventBus.
 */
package ui.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.xn.rhinoceroscredit.R;
import com.xn.rhinoceroscredit.databinding.QueryPayActivityBinding;
import com.lanmevel.uabehavior.util.UACountUtil;
import com.zh.androidtweak.utils.StringUtils;
import com.zh.androidtweak.utils.VLogUtils;

import app.home.PaymentShareController;

import model.PayResponseBean;
import model.PaymentDetialsBean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import ui.dialog.TipDialogs;
import ui.base.BaseActivity;
import ui.view.FollowIosToast;

import utils.ReportLauncher;
import utils.SharedPrefsUtils;

/**
 * 查询付费详情
 */

public class QueryPayActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Values stored in payType and sent to payOrder. WXPAY is also compared with the server's
     * default payment method.
     */
    public static final String WXPAY = "WXPAY";
    public static final String VCPAY = "VCPAY";
    /**
     * Intent keys. PhoneRiskActivity puts the same literal strings "orderId" and "code".
     */
    public static final String ORDERID_KEY = "orderId";
    public static final String CODE_KEY = "code";
    private Context context;
    private QueryPayActivityBinding binding;
    private PaymentDetialsBean paymentDetails;
    /**
     * Starts as the intent value, then each load overwrites it with the server's code. It picks
     * the icon and title, suffixes the analytics tags and goes into the pay and share calls.
     */
    private String payCode;
    private String orderId;
    /**
     * Stays WXPAY until a method row listener runs.
     */
    private String payType = WXPAY;
    private String userId;
    /**
     * Set only after a WeChat request is actually sent, so a success event (0) only acts on a
     * payment this screen started. It is cleared after that event is handled.
     */
    private boolean wxPayStarted = false;
    private PaymentShareController payApi;

    @Override
    public void initView() {
        binding = (QueryPayActivityBinding) DataBindingUtil.setContentView(this, R.layout.query_pay_activity);
        payApi = new PaymentShareController(this);
        context = this;
        binding.actionBar.tvTitle.setText("确认支付");
        // Registered here and unregistered in onDestroy, so events are only received while the
        // activity exists.
        EventBus.getDefault().register(this);
    }

    @Override
    public void initData() {
        orderId = getIntent().getStringExtra(ORDERID_KEY);
        payCode = getIntent().getStringExtra(CODE_KEY);
        binding.llCreditPay.setVisibility(View.VISIBLE);
        binding.tvExplain.setText(R.string.pay_explain);
        loadPaymentDetails(true);
    }

   /**
    * With a null orderId nothing is requested and the screen keeps its layout defaults.
    * showLoading is passed through; the 999 refresh event passes false. A null response only shows
    * a toast and keeps the previous details.
    */
   private void loadPaymentDetails(boolean showLoading){
       if (orderId != null){
           payApi.queryPaymentDetails(showLoading, orderId, payCode, new PaymentShareController.PaymentDetailsCallback() {
               @Override
               public void onPaymentDetails(PaymentDetialsBean entity) {
                   if(entity==null){
                       FollowIosToast.myToast("服务器繁忙，请稍后再试");
                   }else{
                       paymentDetails = entity;
                       payCode = paymentDetails.getCode();
                       userId = paymentDetails.getUserId();
                       binding.tvPrice.setText("¥" + paymentDetails.getActualPrice());
                       // NB and NL choose their own icon and title; any other code, including TR,
                       // shows the call-risk entry.
                       if("NB".equals(payCode)){
                           binding.ivIcon.setBackgroundResource(R.drawable.ic_hmd);
                           binding.tvType.setText("黑名单检测");
                       }else if("NL".equals(payCode)){
                           binding.ivIcon.setBackgroundResource(R.drawable.ic_ptjl);
                           binding.tvType.setText("网贷申请记录");
                       }else{
                           binding.ivIcon.setBackgroundResource(R.drawable.ic_dhfx);
                           binding.tvType.setText("通话风险检测");
                       }
                       // Boolean.parseBoolean is true only for "true" ignoring case. A null or any
                       // other value counts as false, so a missing flag falls into the no-discount
                       // branch; the same applies to the later flags.
                       if(Boolean.parseBoolean(paymentDetails.getDeducted())){
                           binding.tvDiscountName.setTextColor(ContextCompat.getColor(context,com.linkface.card.R.color.black));
                           binding.tvDiscountName.setText(paymentDetails.getDeductDesc());
                           binding.tvDiscountPrice.setVisibility(View.VISIBLE);
                           binding.tvDiscountPrice.setText("¥ -" + paymentDetails.getDeductAmount());
                           binding.tvOriginalPrice.setVisibility(View.VISIBLE);
                           binding.tvOriginalPrice.setText("¥" + paymentDetails.getOriginalPrice());
                           // OR-ing in the strike-through flag keeps the paint's existing flags.
                           binding.tvOriginalPrice.getPaint().setFlags(binding.tvOriginalPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                       }else{
                           binding.tvDiscountPrice.setVisibility(View.GONE);
                           binding.tvOriginalPrice.setVisibility(View.GONE);
                           binding.tvDiscountName.setText("暂无优惠");
                           binding.tvDiscountName.setTextColor(ContextCompat.getColor(context,R.color.grey_ACB3C7));
                       }
                       if(Boolean.parseBoolean(paymentDetails.getCloseShareButton())){
                           binding.llShare.setVisibility(View.GONE);
                       }else{
                           binding.llShare.setVisibility(View.VISIBLE);
                           binding.tvDiscountMoney.setText("减免"+paymentDetails.getShareButtonShowPrice());
                       }
                       // performClick runs the row listeners attached in initListener, so a
                       // default of WXPAY selects WeChat and any other value selects credit coins.
                       if (WXPAY.equals(paymentDetails.getDefaultPayment())) {
                           binding.rlWxPay.performClick();
                       } else {
                           binding.rlCreditCoin.performClick();
                       }
                   }

               }
           });
       }
   }
    @Override
    public void initListener() {
        binding.actionBar.ivBack.setOnClickListener(this);
        binding.btnPay.setOnClickListener(this);
        binding.btnXybCharge.setOnClickListener(this);
        binding.llShare.setOnClickListener(this);
        // Before details load, a tap only records analytics and leaves payType unchanged. After
        // they load, it re-enables the pay button, which the coin row may have disabled for a low
        // balance.
        binding.rlWxPay.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
            	UACountUtil.NewCountBtn("8013100000000+"+payCode,"","微信支付");
                if (paymentDetails != null) {
                    payType = WXPAY;
                    binding.ivChoice.setVisibility(View.VISIBLE);
                    binding.ivCreditChoice.setVisibility(View.GONE);
                    binding.llXybNotEnough.setVisibility(View.GONE);
                    binding.btnPay.setText("支付" + paymentDetails.getActualPrice() + "元");
                    setPayButtonEnabled(true);
                    binding.ivYh.setVisibility(View.GONE);
                    binding.tvXyb.setText("信用币支付");
                }
            }
        });
        // payType and the check marks switch even before details load. The button text, the
        // balance and the enabled state only update once paymentDetails exists.
        binding.rlCreditCoin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	UACountUtil.NewCountBtn("8013110000000+"+payCode,"","信用币支付");
                payType = VCPAY;
                binding.ivChoice.setVisibility(View.GONE);
                binding.ivCreditChoice.setVisibility(View.VISIBLE);
                if (paymentDetails != null) {
                    binding.btnPay.setText("支付" + paymentDetails.getVcPrice() + "信用币");
                    binding.tvUsedXyb.setText("可用信用币:" + paymentDetails.getVcBalance() + "币");
                    // An insufficient balance disables paying and shows the recharge area, whose
                    // button is btn_xyb_charge.
                    if (Boolean.parseBoolean(paymentDetails.getVcSufficient())) {
                        binding.llXybNotEnough.setVisibility(View.GONE);
                        setPayButtonEnabled(true);
                        binding.tvXyb.setText("信用币支付");
                    } else { //余额不足
                        binding.llXybNotEnough.setVisibility(View.VISIBLE);
                        setPayButtonEnabled(false);
                        binding.tvXyb.setText("信用币支付(余额不足)");
                    }
                    if(Boolean.parseBoolean(paymentDetails.getDeducted())){
                        binding.ivYh.setVisibility(View.VISIBLE);
                    }else{
                        binding.ivYh.setVisibility(View.GONE);
                    }

                }
            }
        });
    }

    /**
     * 支付
     */
    private void startPay() {
        // Sends the current payCode, orderId and payType. The reply comes back as WeChat
        // parameters or as completion.
        payApi.payOrder(payCode, orderId, payType, new PaymentShareController.PayCallback() {
            @Override
            public void onWxPayParam(PayResponseBean.WxPayParamEntity param) {
                launchWxPay(param);
            }

            @Override
            public void onPayDone(String code, String orderId) {
                // Completion without WeChat, such as a coin payment, opens the report directly and
                // closes this screen.
                ReportLauncher.openReport(getBaseActivity(), code, orderId);
                QueryPayActivity.this.finish();
            }
        });
    }

    @Override
    public void onMultiClick(View view) {
        super.onMultiClick(view);
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.btn_pay:
                // Compared ignoring case; any other payType is treated as coin payment, which
                // first asks for confirmation.
                if (WXPAY.equalsIgnoreCase(payType)) {
                	UACountUtil.NewCountBtn("8013150000000+微信支付+"+payCode,"","支付");
                    startPay();
                } else {  //信用币支付
                	UACountUtil.NewCountBtn("8013150000000+信用币支付+"+payCode,"","支付");
                    String money = "您确定要使用信用币支付吗？";
                    // Falls back to a generic question when the coin price is missing; otherwise
                    // the text names the number of coins.
                    if (paymentDetails != null && !StringUtils.isEmpty(paymentDetails.getVcPrice())) {
                        money = "您即将消耗" + paymentDetails.getVcPrice() + "个信用币，获取检测报告？";
                    }
                    TipDialogs.showTipDialog(getBaseActivity(), "提示", money, "确定", "取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            UACountUtil.NewCountBtn("8013161000000","","消耗信用币支付-确认");
                            // Only the confirm button starts payment; cancel just dismisses the
                            // dialog and records analytics.
                            startPay();
                        }
                    }, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            UACountUtil.NewCountBtn("8013161100000","","消耗信用币支付-取消");
                        }
                    }).show();
                }
                break;
            case R.id.btn_xyb_charge:
            	UACountUtil.NewCountBtn("8013130000000+"+payCode,"","充值");
                Intent intent = new Intent(this, RechargeActivity.class);
                intent.putExtra("isPayPage",1);
                startActivity(intent);
                break;
            case R.id.ll_share:
            	UACountUtil.NewCountBtn("8013140000000+"+payCode,"","分享");
                UMShareListener umShareListener = new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {
                        VLogUtils.e("onStart");
                    }
                    @Override
                    public void onResult(SHARE_MEDIA share_media) {
                        VLogUtils.e("onResult");
                        // The pay button stays disabled until the share-status request answers. It
                        // is then re-enabled whatever the result, and the details are reloaded so
                        // any new discount shows.
                        setPayButtonEnabled(false);
                        payApi.requestShareStatus(payCode, orderId, new PaymentShareController.ShareStatusCallback() {
                            @Override
                            public void onShareResult(boolean success) {
                                setPayButtonEnabled(true);
                                loadPaymentDetails(true);
                            }
                        });
                    }
                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                        VLogUtils.e("onError");
                    }
                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {
                        VLogUtils.e("onCancel");
                    }
                };
                payApi.showShareDialog(this, payCode, userId, umShareListener);
                break;
        }
    }

    /**
     * Besides toggling enabled, it swaps the text color and background so the disabled state looks
     * grey. It does nothing if the binding has no pay button.
     */
    private void setPayButtonEnabled(boolean enabled) {
        if (binding.btnPay != null) {
            if (enabled) {
                binding.btnPay.setEnabled(true);
                binding.btnPay.setTextColor(ContextCompat.getColor(getBaseActivity(), com.zh.androidtweak.R.color.color_white_fff));
                binding.btnPay.setBackgroundResource(R.drawable.bg_solid_448cff_corners_5);
            } else {
                binding.btnPay.setEnabled(false);
                binding.btnPay.setTextColor(ContextCompat.getColor(getBaseActivity(), R.color.color_bbbbbb));
                binding.btnPay.setBackgroundResource(R.drawable.bg_solid_dddddd_corners_5);
            }
        }
    }


    /**
     * 调起微信支付
     */
    private void launchWxPay(PayResponseBean.WxPayParamEntity wxPayParamEntity) {
        // Null parameters mean nothing is launched and wxPayStarted stays false.
        if (wxPayParamEntity != null) {
            IWXAPI iwxapi = WXAPIFactory.createWXAPI(context, wxPayParamEntity.getAppId(), true);
            // Stores the app id in shared preferences, then registers it with the SDK before the
            // request is built.
            SharedPrefsUtils.put("wxYOUR_APP_ID", wxPayParamEntity.getAppId());
            iwxapi.registerApp(wxPayParamEntity.getAppId());
            // The installed check decides whether a request is sent or an install prompt is shown.
            sendPayReq(iwxapi, wxPayParamEntity, iwxapi.isWXAppInstalled());
        }
    }

    private void sendPayReq(IWXAPI iwxapi, PayResponseBean.WxPayParamEntity wxPayParamEntity, boolean isPay) {
        if (isPay) {
            // Copies the server parameters into the SDK request; mchId maps to partnerId and
            // packageStr to packageValue.
            PayReq req = new PayReq();
            req.appId = wxPayParamEntity.getAppId();
            req.partnerId = wxPayParamEntity.getMchId();
            req.prepayId = wxPayParamEntity.getPrepayId();
            req.nonceStr = wxPayParamEntity.getNonceStr();
            req.timeStamp = wxPayParamEntity.getTimeStamp();
            req.sign = wxPayParamEntity.getSign();
            req.packageValue = wxPayParamEntity.getPackageStr();
            iwxapi.sendReq(req);
            // Set only after sendReq, so an install prompt never arms the success handler.
            wxPayStarted = true;
        } else {
            FollowIosToast.myToast("请先安装微信app");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread. 0 acts only when this screen started a WeChat payment, -2
     * always shows the cancel toast, 999 reloads the details without a loading indicator, and
     * other values are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Integer MessageResult) {
        switch (MessageResult) {
            case 0:
                if (wxPayStarted) {
                    FollowIosToast.myToast("支付成功");
                    if (!StringUtils.isEmpty(payCode) && !StringUtils.isEmpty(orderId)) {
                        ReportLauncher.openReport(this, payCode, orderId);
                        finish();
                    } else {
                        FollowIosToast.myToast("参数不能为空");
                    }
                    // Cleared even when the parameters were empty, so a repeated success event
                    // does nothing.
                    wxPayStarted = false;
                }
                break;
            case -2:
                FollowIosToast.myToast("支付已取消");
                break;
            case 999:  //刷新支付信息
                loadPaymentDetails(false);
                break;
        }
    }
}
