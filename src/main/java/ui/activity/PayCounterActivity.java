/*
 * Shows a credit-coin recharge order, passed in as the rechargeItem extra, and pays for it through
 * the WeChat SDK. initView builds the layout and registers with EventBus, and initData fills
 * price, discount and coin count from the item. Tapping pay asks PaymentShareController for WeChat
 * pay parameters and hands them to the WeChat app. The outcome comes back as an Integer on
 * EventBus, handled on the main thread in onMessageEvent; onDestroy unregisters to match the
 * register in initView.
 */
package ui.activity;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.xn.rhinoceroscredit.R;
import com.xn.rhinoceroscredit.databinding.PayCountActiviytBinding;
import com.zh.androidtweak.utils.StringUtils;

import app.home.PaymentShareController;

import model.PaymentDetialsBean;
import model.RechargeListBean;
import model.WxPayParamBean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import ui.base.BaseActivity;
import ui.view.FollowIosToast;

import utils.SharedPrefsUtils;

public class PayCounterActivity extends BaseActivity implements View.OnClickListener {
    public static final String WXPAY = "WXPAY";//微信支付
    public static final String VCPAY="VCPAY";//信用币支付
    public static final int PAY_RESULT = 1001;
    public static final int REQUEST_CODE = 100;
    private PayCountActiviytBinding binding;
    private PaymentShareController paymentHelper;
    /**
     * Null when the extra is missing; then the price section keeps the layout's defaults and
     * tapping pay does nothing.
     */
    private RechargeListBean rechargeItem;
    private PaymentDetialsBean paymentDetails;
    private Context context;
    private String paymentMethod = WXPAY;
    private String payCode;
    private String orderNo;
    private String payRemark;


    @Override
    public void initView() {
        binding = DataBindingUtil.setContentView(this, R.layout.pay_count_activiyt);
        paymentHelper = new PaymentShareController(this);
        // Kept as this activity so that the colour lookups and the WeChat API factory get an
        // activity context.
        context = this;
        binding.actionBar.tvTitle.setText("确认支付");
        // Pairs with the unregister in onDestroy; Integer events reach this page only between the
        // two calls.
        EventBus.getDefault().register(this);


    }

    @Override
    public void initData() {
        binding.tvExplain.setText(R.string.recharge_explain);

        rechargeItem = (RechargeListBean) getIntent().getSerializableExtra("rechargeItem");

        if (rechargeItem != null) {
            binding.rlWxPay.setVisibility(View.VISIBLE);
            // Shows the discounted price. For example, a discount price of 9.9 gives "¥9.9" here
            // and "支付9.9元" on the button.
            binding.tvPrice.setText("¥" + rechargeItem.getDiscountPrice());
            binding.ivIcon.setBackgroundResource(R.mipmap.credit_coin_icon);
            binding.tvType.setText(rechargeItem.getVirtualCurrency()+"信用币");
            binding.btnPay.setText("支付" + rechargeItem.getDiscountPrice() + "元");
            if (!StringUtils.isEmpty(rechargeItem.getDiscountDesc())){
                binding.tvDiscountName.setText(rechargeItem.getDiscountDesc());

            }

            // A non-empty deduct amount switches to the discount layout: the full price is struck
            // through, the deduction is shown as a negative amount, and the description is shown
            // in black.
            if (!TextUtils.isEmpty(rechargeItem.getDeductAmount())){

                binding.tvOriginalPrice.setText("¥"+rechargeItem.getPrice());
                binding.tvOriginalPrice.setVisibility(View.VISIBLE);
                // OR-ing keeps the paint's existing flags and only adds strike-through.
                binding.tvOriginalPrice.getPaint().setFlags(binding.tvOriginalPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                binding.tvDiscountPrice.setText("¥ -"+rechargeItem.getDeductAmount());
                binding.tvDiscountName.setText(rechargeItem.getDiscountDesc());
                binding.tvDiscountName.setTextColor(ContextCompat.getColor(context, com.linkface.card.R.color.black));


              }else {
                binding.tvOriginalPrice.setVisibility(View.GONE);
                binding.tvDiscountPrice.setVisibility(View.GONE);

                // With no deduction and no description, a grey placeholder replaces the discount
                // text; a description without a deduction keeps the text set above.
                if (StringUtils.isEmpty(rechargeItem.getDiscountDesc())){
                    binding.tvDiscountName.setText("暂无优惠");
                    binding.tvDiscountName.setTextColor(ContextCompat.getColor(context, R.color.grey_ACB3C7));


                }
            }


        }


    }

    @Override
    public void initListener() {
        binding.actionBar.ivBack.setOnClickListener(this);
        binding.btnPay.setOnClickListener(this);

    }

    @Override
    public void onMultiClick(View v) {
        super.onMultiClick(v);
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.btn_pay:

                startPayment();
                break;

        }
    }

    /**
     * Switches the enabled state together with text colour and background so the look matches the
     * state; the null check skips the work if the bound button is absent.
     */
    private void setPayButtonEnabled(boolean enabled) {
        if (binding.btnPay != null) {
            if (enabled) {
                binding.btnPay.setEnabled(true);
                binding.btnPay.setTextColor(ContextCompat.getColor(this.getBaseContext(), com.zh.androidtweak.R.color.color_white_fff));
                binding.btnPay.setBackgroundResource(R.drawable.bg_solid_448cff_corners_5);
            } else {
                binding.btnPay.setEnabled(false);
                binding.btnPay.setTextColor(ContextCompat.getColor(this.getBaseContext(), R.color.color_bbbbbb));
                binding.btnPay.setBackgroundResource(R.drawable.bg_solid_dddddd_corners_5);
            }
        }
    }

    private void startPayment() {
        if (rechargeItem == null) {
            return;
        }
        // The server request uses only the item id; its callback delivers the WeChat parameters
        // that launchWechatPay needs.
        paymentHelper.recharge(rechargeItem.getItemId(), new PaymentShareController.RechargeCallback() {
            @Override
            public void onWxPayParam(WxPayParamBean wxpayItem) {
                launchWechatPay(wxpayItem);
            }
        });
    }

    private void launchWechatPay(WxPayParamBean params) {
        // A null parameter object ends the attempt silently.
        if (params != null) {
            IWXAPI weixinApi = WXAPIFactory.createWXAPI(context, params.getAppId(), true);
            // The app id is saved under that preference key, and the API is registered with the
            // same id before any request is sent.
            SharedPrefsUtils.put("YOUR_WECHAT_APP_ID",params.getAppId());
            // 将该app注册到微信
            weixinApi.registerApp(params.getAppId());


            // If the WeChat app is not installed, only a toast is shown and no request is sent.
            if (weixinApi.isWXAppInstalled()) {
                PayReq request = new PayReq();

                request.appId = params.getAppId();
                request.partnerId = params.getMchId();//微信支付分配的商户号
                request.prepayId = params.getPrepayId();//预支付交易会话ID
                request.nonceStr = params.getNonceStr();//随机字符串
                request.timeStamp = params.getTimeStamp();//时间戳
                request.sign = params.getSign();//签名
                request.packageValue = params.getPackageStr();//扩展字段

                // sendReq only hands the signed order to the WeChat app; nothing here waits for
                // the outcome.
                weixinApi.sendReq(request);
            } else {
                FollowIosToast.myToast("请先安装微信app");
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Integer form) {
        // Only 0 and -2 are handled; any other value, including the 999 posted below, is ignored
        // by this switch.
        switch (form.intValue()) {
            case 0:
                FollowIosToast.myToast("充值成功");
                // On 0, the recharge screen is closed if it is still alive. If this page was
                // started with isPayPage set to 1, a 999 Integer is posted on the same bus for
                // other subscribers before this page finishes.
                if (RechargeActivity.getInstance()!=null) {
                    RechargeActivity.getInstance().finish();
                }
                if(getIntent().getIntExtra("isPayPage", 0)==1) {
                    EventBus.getDefault().post(999);
                }

                finish();
                break;

            case -2:
                FollowIosToast.myToast("已取消充值");
                setPayButtonEnabled(true);// 恢复按钮状态
                break;
        }
    }


}
