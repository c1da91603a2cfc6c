/*
 * Process-wide entry point that collects the caller's payment parameters through chained setters
 * and then launches the account-center, payment or bind-card activity. A caller gets the shared
 * instance, calls initContext, sets the fields its chosen flow checks, and then calls one open
 * method. Each open method throws if initContext was never called or the context has been
 * collected. It shows a toast and returns null for the first missing required field, and otherwise
 * starts the activity and returns this. All settings live on the singleton, so values from one
 * flow persist into the next until they are overwritten.
 */
package com.lanmevel.module.xnpay;

import android.content.Context;
import android.text.TextUtils;

import java.lang.ref.WeakReference;

import com.lanmevel.module.xnpay.account.AccountCenterActivity;
import com.lanmevel.module.xnpay.pay.AccountPayActivity;
import com.lanmevel.module.xnpay.util.ToastUtils;

public class XnPay {

    private static XnPay instance;

    private Context context;

    /**
     * Held weakly so the singleton does not keep an Activity alive; once the referent is
     * collected, every open method throws until initContext is called again.
     */
    private WeakReference<Context> contextRef;

    private NativePageListener listener;

    private String appName;
    private String payNo;
    private String token;
    private String appId;
    private String appType;
    private String extraParam;
    private String appParam;
    private String channel;
    private String smsChannel;

    private String returnUrl;

    /**
     * Null until setDebug is called; isDebug reads null as false.
     */
    private Boolean debug;

    private Boolean initialized = false;

    /**
     * Lazily creates the single instance, checking again inside the lock so that two threads
     * racing on first use still get the same object.
     */
    public static XnPay getInstance() {
        if (instance == null) {
            // Sync
            synchronized (XnPay.class) {
                if (instance == null) {
                    instance = new XnPay();
                }
            }
        }
        return instance;
    }

    public XnPay initContext(Context context) {
        // A null context stores a null reference, which the open methods treat the same as never
        // initialising, even though initialized still becomes true.
        this.contextRef = context == null ? null : new WeakReference<>(context);
        this.initialized = true;
        return this;
    }

    public XnPay setAppId(String appId) {
        this.appId = appId;
        return this;
    }

    public XnPay setChannel(String channel) {
        this.channel = channel;
        return this;
    }

    public XnPay setSmsChannel(String smsChannel) {
        this.smsChannel = smsChannel;
        return this;
    }

    public XnPay setListener(NativePageListener listener) {
        this.listener = listener;
        return this;
    }

    public XnPay setAppName(String appName) {
        this.appName = appName;
        return this;
    }

    public XnPay setPayNo(String payNo) {
        this.payNo = payNo;
        return this;
    }

    public XnPay setToken(String token) {
        this.token = token;
        return this;
    }

    public XnPay setExtraParam(String extraParam) {
        this.extraParam = extraParam;
        return this;
    }

    public XnPay setAppParam(String appParam) {
        this.appParam = appParam;
        return this;
    }

    public XnPay setAppType(String appType) {
        this.appType = appType;
        return this;
    }

    public XnPay setDebug(boolean isDebug) {
        this.debug = isDebug;
        return this;
    }

    public boolean isDebug() {
        return this.debug != null && this.debug;
    }

    public XnPay setReturnUrl(String url) {
        this.returnUrl = url;
        return this;
    }

    /**
     * 打开账户中心SDK
     * 类型：type =1 账户中心
     */
    public XnPay openAccountCenter() {
        // Required here: appId, token, smsChannel and channel, checked in that order so that only
        // the first missing one is reported.
        Context context = contextRef == null ? null : contextRef.get();
        if (!initialized || context == null) {
            throw new RuntimeException("XnPay::Init::Invoke initContext(context) first!");
        }
        if (TextUtils.isEmpty(appId)) {
            ToastUtils.getInstance(context).show("appId不能为空");
            return null;
        }
        if (TextUtils.isEmpty(token)) {
            ToastUtils.getInstance(context).show("token不能为空");
            return null;
        }
        if (TextUtils.isEmpty(smsChannel)) {
            ToastUtils.getInstance(context).show("smsChannel不能为空");
            return null;
        }
        if (TextUtils.isEmpty(channel)) {
            ToastUtils.getInstance(context).show("channel不能为空");
            return null;
        }

        // The listener is handed to the activity only when one has been set.
        if (listener != null) {
            AccountCenterActivity.setOnGoNativePageListener(listener);
        }

        // returnUrl is optional and is passed as it is, possibly null.
        AccountCenterActivity.startActivity(context,appId,token,smsChannel,returnUrl,1,channel);
        return this;
    }

    /**
     * 打开支付SDK
     */
    public XnPay openPay() {
        Context context = contextRef == null ? null : contextRef.get();
        if (!initialized || context == null) {
            throw new RuntimeException("XnPay::Init::Invoke initContext(context) first!");
        }
        // Payment also requires payNo, appName and appParam; appType is the only field given a
        // default.
        if (TextUtils.isEmpty(appId)) {
            ToastUtils.getInstance(context).show("appId不能为空");
            return null;
        }
        if (TextUtils.isEmpty(token)) {
            ToastUtils.getInstance(context).show("token不能为空");
            return null;
        }
        if (TextUtils.isEmpty(smsChannel)) {
            ToastUtils.getInstance(context).show("smsChannel不能为空");
            return null;
        }
        if (TextUtils.isEmpty(payNo)) {
            ToastUtils.getInstance(context).show("payNo不能为空");
            return null;
        }
        if (TextUtils.isEmpty(appName)) {
            ToastUtils.getInstance(context).show("appName不能为空");
            return null;
        }

        // The default is written back to the field before the remaining checks, so it sticks even
        // if a later check fails, and later flows on this singleton also see ANDROID.
        if (TextUtils.isEmpty(appType)) {
            appType = "ANDROID";
        }

        if (TextUtils.isEmpty(channel)) {
            ToastUtils.getInstance(context).show("channel不能为空");
            return null;
        }
        if (TextUtils.isEmpty(appParam)) {
            ToastUtils.getInstance(context).show("appParam不能为空");
            return null;
        }


        if (listener != null) {
            AccountPayActivity.setOnGoNativePageListener(listener);
        }

        AccountPayActivity.startActivity(context, appId, token, smsChannel,
                payNo, appName, appType, appParam, returnUrl, channel);
        return this;
    }

    /**
     * 绑卡
     * type = 2 绑卡
     */
    public XnPay openBank() {
        Context context = contextRef == null ? null : contextRef.get();
        if (!initialized || context == null) {
            throw new RuntimeException("XnPay::Init::Invoke initContext(context) first!");
        }
        if (TextUtils.isEmpty(appId)) {
            ToastUtils.getInstance(context).show("appId不能为空");
            return null;
        }
        if (TextUtils.isEmpty(token)) {
            ToastUtils.getInstance(context).show("token不能为空");
            return null;
        }
        if (TextUtils.isEmpty(appName)) {
            ToastUtils.getInstance(context).show("appName不能为空");
            return null;
        }
        if (TextUtils.isEmpty(channel)) {
            ToastUtils.getInstance(context).show("channel不能为空");
            return null;
        }

        // Bank binding needs appId, token, appName and channel but not smsChannel. It sends
        // extraParam, uses type 2 and does not register the listener.
        AccountCenterActivity.startActivityForBank(context,appId,token,extraParam,returnUrl,2,channel,appName);
        return this;
    }


}
