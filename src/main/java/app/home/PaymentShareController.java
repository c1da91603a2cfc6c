/*
 * Sends payment and sharing requests on behalf of an activity and reports each result through a
 * small callback interface. recharge and payOrder ask the server for pay parameters, which go back
 * to the caller through onWxPayParam. payOrder calls onPayDone instead when the pay type is not
 * "WXPAY", and queryPaymentDetails returns the order's details. On the sharing side,
 * requestShareStatus turns every outcome into a boolean. showShareDialog opens a bottom sheet
 * whose two share buttons call shareToPlatform, which builds the link and text from the channel,
 * the sharing user and the query type.
 */
package app.home;

import android.app.Activity;
import android.support.design.widget.BottomSheetDialog;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.xn.rhinoceroscredit.R;
import com.lanmevel.uabehavior.util.UACountUtil;
import com.zh.androidtweak.utils.AppUtils;
import com.zh.androidtweak.utils.StringUtils;
import com.zh.androidtweak.utils.VLogUtils;
import com.zh.networkframe.callback.HttpCallback;

import java.util.HashMap;

import manager.RequestUtils2;
import model.PayResponseBean;
import model.PaymentDetialsBean;
import model.RechargeBean;
import model.RequestDataBean;
import model.WxPayParamBean;

import ui.view.FollowIosToast;
import utils.SystemUtils;

/**
 * 支付 + 分享
 */
public class PaymentShareController {

    /**
     * Used here only to look up the local IP address in payOrder; the share methods use the
     * activity passed to them.
     */
    private Activity activity;

    public PaymentShareController(Activity activity) {
        this.activity = activity;
    }

    /**
     * 支付 -- 充值
     */
    public interface RechargeCallback {
        void onWxPayParam(WxPayParamBean wxPayParam);
    }

    /**
     * The callback is invoked only when the response parses and includes pay parameters; otherwise
     * the caller hears nothing back.
     */
    public void recharge(String itemId, final RechargeCallback callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("itemId", itemId);
        params.put("tradeType", "APP");
        params.put("appType", "Android");
        params.put("payChannel", "WX");
        RequestUtils2.getInstance().sendRequest("https://api.lender.example/gateway/virtualCurrency/rechargeVirtualCurrency", params, 0, true,
                new HttpCallback() {
                    @Override
                    public void success(String jsonStr, String dataStr) {
                        super.success(jsonStr, dataStr);
                        RechargeBean rechargeBean = JSONObject.parseObject(dataStr, RechargeBean.class);
                        if (rechargeBean != null && rechargeBean.getWxPayParam() != null) {
                            callback.onWxPayParam(rechargeBean.getWxPayParam());
                        }
                    }
                });
    }

    /**
     * 支付 -- 查询支付详情
     */
    public interface PaymentDetailsCallback {
        void onPaymentDetails(PaymentDetialsBean paymentDetialsBean);
    }

    /**
     * showLoading is passed straight to the request. The parsed bean goes to the callback without
     * a null check.
     */
    public void queryPaymentDetails(boolean showLoading, String orderId, String code, final PaymentDetailsCallback callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("orderId", orderId);
        params.put("code", code);
        RequestUtils2.getInstance().sendRequest("https://api.lender.example/gateway/virtualCurrency/queryPaymentDetails", params, 1, showLoading,
                new HttpCallback() {
                    @Override
                    public void success(String jsonStr, String dataStr) {
                        super.success(jsonStr, dataStr);
                        PaymentDetialsBean paymentDetialsBean = JSONObject.parseObject(dataStr, PaymentDetialsBean.class);
                        callback.onPaymentDetails(paymentDetialsBean);
                    }
                });
    }

    /**
     * 支付 -- 支付订单
     */
    public interface PayCallback {
        void onPayDone(String paySource, String orderId);

        void onWxPayParam(PayResponseBean.WxPayParamEntity wxPayParam);
    }

    /**
     * The caller's payChannel is sent as payType, while the payChannel field itself is always sent
     * as "WX".
     */
    public void payOrder(final String paySource, final String orderId, String payChannel, final PayCallback callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("tradeType", "APP");
        params.put("payChannel", "WX");
        params.put("orderId", orderId);
        params.put("ip", SystemUtils.getLocalIpAddress(activity));
        params.put("appType", "Android");
        params.put("payType", payChannel);
        // Kept in a final local so the anonymous callback can compare it after the response
        // arrives.
        final String payType = payChannel;
        RequestUtils2.getInstance().sendRequest("https://api.lender.example/gateway/order/payOrder", params, 0, true,
                new HttpCallback() {
                    @Override
                    public void transferSuccess(String sCode, String sMsg) {
                        super.transferSuccess(sCode, sMsg);
                        // transferSuccess gets the whole response body, so the result envelope is
                        // parsed here and checked by hand.
                        RequestDataBean dataBean = JSON.parseObject(sMsg, new TypeReference<RequestDataBean>() {
                        });
                        // A missing body or missing result is only logged, with detailed text in
                        // debug builds; neither callback method is called.
                        if (dataBean == null) {
                            VLogUtils.d("请求", AppUtils.isDebug() ? "请求数据为空" : "服务器繁忙，请稍后再试");
                        } else if (dataBean.getResult() == null) {
                            VLogUtils.d("请求", AppUtils.isDebug() ? "请求数据状态为空" : "服务器繁忙，请稍后再试");
                        } else {
                            if (!dataBean.getResult().isSuccess()) {
                                // A failed result shows the server's message if there is one,
                                // otherwise a generic text; the callback is not called.
                                if (!StringUtils.isEmpty(dataBean.getResult().getMessage())) {
                                    FollowIosToast.myToastWithImg(dataBean.getResult().getMessage(), -1);
                                } else {
                                    FollowIosToast.myToastWithImg(AppUtils.isDebug() ? "请求数据失败，服务器未返回message失败信息" : "服务器繁忙，请稍后再试", 2);
                                }
                            } else {
                                // Only the pay type "WXPAY" needs pay parameters from the data
                                // part; every other type succeeds at once with onPayDone.
                                if (payType.equals("WXPAY")) {
                                    //判断是否获取到wxPayParam参数
                                    PayResponseBean responseBean = JSON.parseObject(dataBean.getData(), PayResponseBean.class);
                                    if (responseBean != null && responseBean.getWxPayParam() != null) {
                                        callback.onWxPayParam(responseBean.getWxPayParam());
                                    } else {
                                        FollowIosToast.myToast("wxPayParam不能为空");
                                    }
                                } else {
                                    callback.onPayDone(paySource, orderId);
                                }
                            }
                        }
                    }
                });
    }

    /**
     * 分享 -- 获取分享状态
     */
    public interface ShareStatusCallback {
        void onShareResult(boolean shareResult);
    }

    /**
     * Reports the share status for an order as a single boolean. Server errors, request errors and
     * no network all report false, so the callback gets exactly one answer per request outcome.
     */
    public void requestShareStatus(String code, String orderId, final ShareStatusCallback shareStatusCallback) {
        HashMap<String, Object> params = new HashMap<>();
        // A null or empty code is sent as an empty string.
        code = TextUtils.isEmpty(code) ? "" : code;
        params.put("code", code);
        params.put("orderId", orderId);
        RequestUtils2.getInstance().sendRequest("https://api.lender.example/gateway/share", params, 1, false,
                new HttpCallback() {
                    @Override
                    public void errorData(String sCode, String sMsg, String message) {
                        super.errorData(sCode, sMsg, message);
                        shareStatusCallback.onShareResult(false);
                    }

                    @Override
                    public void error(int f) {
                        super.error(f);
                        shareStatusCallback.onShareResult(false);
                    }

                    @Override
                    public void noNetwork(String sMsg) {
                        super.noNetwork(sMsg);
                        shareStatusCallback.onShareResult(false);
                    }

                    @Override
                    public void success(String jsonStr, String dataStr) {
                        super.success(jsonStr, dataStr);
                        // Only the exact string "true" counts as shared; "True", "1" or a null
                        // data part all give false.
                        if ("true".equals(dataStr)) {
                            shareStatusCallback.onShareResult(true);
                        } else {
                            shareStatusCallback.onShareResult(false);
                        }
                    }
                });
    }

    /**
     * 分享 -- 显示分享弹窗
     */
    public void showShareDialog(final Activity activity, final String queryPhoneAction, final String shareuser, final UMShareListener umShareListener) {
        // Returns without showing anything when the activity is gone or closing, since a dialog
        // cannot attach to it.
        if (activity == null || activity.isFinishing()) {
            return;
        }

        //使用bottomsheetdailog
        View view = View.inflate(activity, R.layout.dialog_share, null);

        final BottomSheetDialog dialog = new BottomSheetDialog(activity);
        dialog.setContentView(view);
        // Each share button records its own counter event, starts the share for its target, and
        // then closes the sheet.
        view.findViewById(R.id.ll_wx_friend).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UACountUtil.NewCountBtn("8013141000000", "", "微信");
                shareToPlatform(SHARE_MEDIA.WEIXIN, activity, queryPhoneAction, shareuser, umShareListener);
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.ll_wx_circle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UACountUtil.NewCountBtn("8013141100000", "", "朋友圈");
                shareToPlatform(SHARE_MEDIA.WEIXIN_CIRCLE, activity, queryPhoneAction, shareuser, umShareListener);
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.tv_cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Checks the activity again because it may have started closing between the button tap and
     * this call.
     */
    private void shareToPlatform(SHARE_MEDIA share_media, final Activity activity, String queryPhoneAction, String shareuser, final UMShareListener umShareListener) {
        //分享链接
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // Channel and shareuser are appended as they are, so channel c1 and shareuser u9 give the
        // query channel=c1&shareuser=u9.
        String url = "https://share.lender.example/?channel=" + SystemUtils.getChannel() + "&shareuser=" + shareuser;
        String title;
        String descr;

        // queryPhoneAction picks the title and description: "NB" and "NL" each have their own
        // text, and any other value, including null, gets the default text.
        if ("NB".equals(queryPhoneAction)) {
            title = "分享给你一个黑名单查询神器！我查出了1条潜在风险";
            descr = "覆盖全国99%的网贷机构！你也来测测>>>";
        } else if ("NL".equals(queryPhoneAction)) {
            title = "[有人@你]查一查你在哪些贷款平台留下过痕迹";
            descr = "在线查2000+个互金平台数据，找注册痕迹，消除逾期！";
        } else {
            title = "不查不知道！我的电话竟然存在贷款风险";
            descr = "通话联系人决定贷款被拒率，贷前一定要查";
        }
        UMWeb web = new UMWeb(url);
        web.setTitle(title);//标题
        web.setDescription(descr);//描述
        web.setThumb(new UMImage(activity, R.mipmap.ic_logo));

        // The description is also sent as the share text, next to the web card built above.
        new ShareAction(activity).withText(descr).withMedia(web).setPlatform(share_media).setCallback(umShareListener).share();
    }

}
