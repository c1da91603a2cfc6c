/*
 * Holds SDK settings and session data for the whole process, behind a lazily created singleton,
 * plus static fields that init sets. Most values live only in memory on the instance. The
 * sbAccountId and sbRefreshToken values are read from and written to the shebao SharedPreferences
 * file through appContext, so init must run before those accessors are used. Many string getters
 * turn null into an empty string. openProductDetail asks the server where a product's detail
 * lives, then opens either a native detail screen or a web page.
 */
package com.sybetro.pubmodle;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.sybetro.pubmodle.Model.ProductModelBeans.DistributionBean;
import com.sybetro.pubmodle.Model.TermAndAmounts;
import com.sybetro.pubmodle.Model.detail.MemberMsgInfo;
import com.sybetro.pubmodle.callback.SdkAuthCallback;
import com.sybetro.pubmodle.product.ApiUrls;
import com.sybetro.pubmodle.product.ViewDisabler;
import com.sybetro.pubmodle.newdetail.LibProductDetailActivity;
import com.sybetro.pubmodle.utils.ActionHandler;
import com.sybetro.pubmodle.utils.SingleToast;
import com.sybetro.pubmodle.utils.WebPageLauncher;
import com.sybetro.pubmodle.utils.network.HttpCallback;
import com.sybetro.pubmodle.utils.network.HttpHelper;
import com.sybetro.pubmodle.wangyal.json.JsonParser;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.HashMap;

public class AppConfig {
    /**
     * volatile makes the double-checked locking in getInstance hand other threads a fully
     * constructed object.
     */
    private static volatile AppConfig instance = null;

    /**
     * Set by init and used by the SharedPreferences accessors and getFilesDirPath. It is null
     * until init runs, so those calls throw before then.
     */
    public static Context appContext;

    public static final String appKey = "YOUR_APP_KEY";
    public static final String appSecret = "YOUR_APP_SECRET";
    public static boolean debugMode;

    public static String channel;

    private MemberMsgInfo memberInfo;

    public MemberMsgInfo getMemberInfo() {
        return memberInfo;
    }

    public void setMemberInfo(MemberMsgInfo memberInfo) {
        this.memberInfo = memberInfo;
    }

    private String appId = "YOUR_APP_ID";
    private String orderId;
    private String tradeNo;
    private String bizId;
    private String phone;
    private String themeColor;

    private String customTitle = "";

    public String getThemeColor() {

        // A null color falls back to a fixed default; an empty string is returned unchanged.
        if (themeColor == null) {
            return "#6256F8";
        }
        return themeColor;
    }

    public void setThemeColor(String themeColor) {
        this.themeColor = themeColor;
    }

    private SdkAuthCallback certConfig;

    public SdkAuthCallback getCertConfig() {
        return certConfig;
    }

    public void setCertConfig(SdkAuthCallback certConfig) {
        this.certConfig = certConfig;
    }

    /**
     * 设置订单号
     */
    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    /**
     * 获取订单号
     */
    public String getOrderId() {
        return orderId;
    }

    /**
     * 获取交易号
     */
    public String getTradeNo() {
        return tradeNo;
    }

    /**
     * 设置交易号
     */
    public void setTradeNo(String tradeNo) {
        this.tradeNo = tradeNo;
    }

    public String getBizId() {
        return bizId;
    }

    public void setBizId(String bizId) {
        this.bizId = bizId;
    }


    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getSbAccountId() {
        // Read from the shebao preferences file so the value survives restarts. Returns null when
        // nothing has been stored.
        SharedPreferences prefs = appContext.getSharedPreferences("shebao", Context.MODE_PRIVATE);
        return prefs.getString("sbAccountId", null);
    }

    public void setSbAccountId(String sbAccountId) {
        SharedPreferences prefs = appContext.getSharedPreferences("shebao", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("sbAccountId", sbAccountId);
        // commit writes synchronously before returning, so the value is on disk when this method
        // ends.
        editor.commit();
    }


    public String getSbRefreshToken() {
        SharedPreferences prefs = appContext.getSharedPreferences("shebao", Context.MODE_PRIVATE);
        return prefs.getString("sbRefreshToken", null);
    }

    public void setSbRefreshToken(String sbRefreshToken) {
        SharedPreferences prefs = appContext.getSharedPreferences("shebao", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("sbRefreshToken", sbRefreshToken);
        editor.commit();
    }


    private String merchantId = "YOUR_MERCHANT_ID";


   /**
    * The first argument becomes the secret key and the second the sign key. Despite the parameter
    * names, this touches neither the appId field nor the static appSecret.
    */
   public void setKeys(String appId, String appSecret) {
        setSecretKey(appId);
        setSignKey(appSecret);
    }




    /**
     * Both coordinates read as 0 until they are set.
     */
    private double latitude;
    private double longitude;

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getMerchantId() {
        return merchantId;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    /**
     * Starts as an empty string rather than null, as nonce and customTitle do, so reads before any
     * set return an empty value.
     */
    private String sessionToken = "";

    public String getSessionToken() {
        return sessionToken;
    }

    public void setSessionToken(String sessionToken) {
        this.sessionToken = sessionToken;
    }

    private String region;

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    private String cityCode;

    public String getCityCode() {
        if (cityCode == null) {
            return "";
        }
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    private String cityName;

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    /**
     * Paging values read as 0 until they are set.
     */
    private int pageIndex;

    public int getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }


    private int pageSize;

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    private TermAndAmounts termAndAmounts;

    public TermAndAmounts getTermAndAmounts() {
        return termAndAmounts;
    }

    public void setTermAndAmounts(TermAndAmounts termAndAmounts) {
        this.termAndAmounts = termAndAmounts;
    }

    /**
     * setKeys writes both of these fields.
     */
    private String secretKey = "YOUR_SECRET_KEY";
    private String signKey = "YOUR_SIGN_KEY";

    public static String getDefaultAppKey() {
        return appKey;
    }

    private String customerName;

    public String getCustomerName() {
        if (customerName == null) {
            return "";
        }
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }


    /**
     * The unsynchronized check skips the lock once the instance exists. The second check inside
     * the lock stops two threads that both saw null from creating two instances.
     */
    public static AppConfig getInstance() {
        if (instance == null) {
            synchronized (AppConfig.class) {
                if (instance == null) {
                    instance = new AppConfig();
                }
            }
        }
        return instance;
    }

    /**
     * This sets the static fields and the image loader and does not create the instance. Calling
     * it again replaces the context, channel and debug flag.
     */
    public static void init(Context context, String channel, boolean debugMode) {
        // Keeps whatever context is passed, so an activity passed here stays referenced for as
        // long as this static field holds it.
        appContext = context;
        AppConfig.debugMode = debugMode;
        AppConfig.channel = channel;
        // The carrier captcha is shown through Universal Image Loader, which must be set up once.
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(context));
    }


    public String getFilesDirPath() {
        return appContext.getFilesDir().getAbsolutePath();
    }


    public String getSecretKey() {
        return secretKey;
    }

    public void setSecretKey(String secretKey) {
        this.secretKey = secretKey;
    }

    public String getSignKey() {
        return signKey;
    }

    public void setSignKey(String publicKey) {
        this.signKey = publicKey;
    }

    private String deviceId = "YOUR_DEVICE_ID";

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    private String nonce = "";

    public String getNonce() {
        return nonce;
    }

    public void setNonce(String nonce) {
        this.nonce = nonce;
    }


    private String callbackUrl;

    public String getCallbackUrl() {
        return callbackUrl;
    }

    public void setCallbackUrl(String callbackUrl) {
        this.callbackUrl = callbackUrl;
    }

    private String remark;

    public String getRemark() {
        if (remark == null) {
            return "";
        }
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }


    private String uploadToken;

    public String getUploadToken() {
        return uploadToken;
    }

    public void setUploadToken(String uploadToken) {
        this.uploadToken = uploadToken;
    }

    private String smsCode;

    public String getSmsCode() {
        return smsCode;
    }

    public void setSmsCode(String smsCode) {
        this.smsCode = smsCode;
    }

    private String bankCardNo;

    public String getBankCardNo() {
        // Like the name, ID, bank, address and email getters, this turns a null value into an
        // empty string, while the setter stores null as given.
        return bankCardNo == null ? "" : bankCardNo;
    }

    public void setBankCardNo(String bankCardNo) {
        this.bankCardNo = bankCardNo;
    }


    private Callback2 callback;

    public Callback2 getCallback() {
        return callback;
    }

    public void setCallback(Callback2 callback) {
        this.callback = callback;
    }


    public void setCustomTitle(String title) {
        this.customTitle = title;
    }

    public String getCustomTitle() {
        return this.customTitle;
    }

    public interface Callback2 {
        void onCallback();
    }


    private String realName;

    public String getRealName() {
        if (realName == null) {
            return "";
        } else {
            return realName;
        }
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    private String idCard;

    public String getIdCard() {
        return idCard == null ? "" : idCard;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    private String bankName;

    public String getBankName() {
        return bankName == null ? "" : bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    private String address;

    public String getAddress() {
        return address == null ? "" : address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    private String email;

    public String getEmail() {
        return email == null ? "" : email;
    }

    public void setEmail(String email) {
        this.email = email;
    }



    private ActionHandler picker;

    public ActionHandler getPicker() {
        return picker;
    }

    public void setPicker(ActionHandler picker) {
        this.picker = picker;
    }


    private String remarkText;

    public String getRemarkText() {
        return remarkText == null ? "" : remarkText;
    }

    public void setRemarkText(String remarkText) {
        this.remarkText = remarkText;
    }


    /**
     * Stores the password argument as the trade number. It then passes password, account, the
     * context and the stored phone, in that order, to ViewDisabler.openProductDetail.
     */
    public void loginWithAccount(String account, String password, Context context) {
        setTradeNo(password);
        ViewDisabler.openProductDetail(password, account, context, getPhone());
    }

    public void openProductDetail(final Context context, final String productId, final String appProductId) {
        // The request is made only for an Activity context, which is passed to HttpHelper.postRaw;
        // with any other context the method does nothing.
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            HashMap<String, String> params = new HashMap<>();
            params.put("productId", productId);
            HttpHelper.postRaw(activity, ApiUrls.ADDRESS_DISTRIBUTION_URL, params, false, new HttpCallback() {
                @Override
                public void onSuccess(String result) {
                    // If parsing yields null, the response is dropped without any message.
                    DistributionBean bean = JsonParser.fromJson(result, DistributionBean.class);
                    if (bean != null) {
                        if (bean.getData() != null && !TextUtils.isEmpty(bean.getData().getUrl())) {
                            String url = bean.getData().getUrl();
                            // A URL containing info opens the native detail screen with both
                            // product ids as extras; any other URL opens as a web page.
                            if (url.contains("info")) {
                                Intent intent = new Intent(context, LibProductDetailActivity.class);
                                intent.putExtra("LIB_PRODUCTID_KEY", productId);
                                intent.putExtra("APP_PRODUCTID_KEY", appProductId);
                                context.startActivity(intent);
                            } else {
                                WebPageLauncher.openWebPage(context, url);
                            }
                        } else {
                            // With no URL, the server's result message is shown if one is present.
                            if (bean.getResult() != null) {
                                SingleToast.show(context, bean.getResult().getMessage());
                            }
                        }
                    }
                }

                // Failures are not reported to the user.
                @Override
                public void onFailure(String error) {
                }
            });


        }
    }
}
