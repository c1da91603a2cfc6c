/*
 * Runs the phone login flow as a chain of gateway requests: a slide image code, then an SMS code
 * sent with the image answer, then login with the SMS code. A successful login passes its token to
 * queryUserInfo, which stores the user id and token in shared preferences, starts the new-user
 * coupon request and configures LoanMarketManager. The coupon callback finally hands the token and
 * a user bean to LoginCallback. login raises a loading indicator that any later failure, or the
 * final coupon step, dismisses.
 */
package app.home;

import android.app.Activity;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.xn.rhinoceroscredit.databinding.LoginActivityBinding;
import com.lanmevel.module.loanmarket.core.LoanMarketManager;
import com.lanmevel.module.xnpay.util.Logger2;
import com.zh.networkframe.log.HttpLogUtils;
import com.zh.networkframe.callback.HttpCallback;
import com.zh.networkframe.params.LocationInfo2;

import java.util.HashMap;
import java.util.Map;

import app.common.CityLocationListener;
import manager.RequestUtils2;
import model.GetUserInfBean;
import model.SlideCodeBean;

import org.json.JSONException;
import org.json.JSONObject;

import utils.LoadingManager;
import utils.SharedPrefsUtils;
import utils.SystemUtils;

public class LoginPresenter {
    private Activity activity;
    private LoginActivityBinding binding;
    /**
     * Filled only by a successful coupon response and passed to onLogin. It starts null, so a
     * failed coupon request before any success sends null, and later calls send the last parsed
     * value.
     */
    private GetUserInfBean userInfo = null;

    public LoginPresenter(Activity activity, LoginActivityBinding binding) {
        this.activity = activity;
        this.binding = binding;
    }

    /**
     * 加载登录滑动验证码
     */
    public void loadSlideCode(boolean b, ImageView imageView, SlideCodeCallback callback) {
        Map<String, Object> paramsMap = new HashMap<>();
        // b is both the show-loading flag for this request and a switch for the image view. When b
        // is false, each of the four outcomes (success, data error, error, no network) clears the
        // view's animation; when it is true, the view is left alone.
        RequestUtils2.getInstance().sendRequest("https://gateway.example/base-user-gateway/auth/getSlideCode.do", paramsMap, 0, b, new HttpCallback() {
            @Override
            public void success(String code, String result) {
                super.success(code, result);
                SlideCodeBean bean = JSON.parseObject(result, SlideCodeBean.class);
                // The callback fires only on success and may receive null if the response parses
                // to nothing. Failures report nothing to it.
                callback.onSlideCode(bean);
                if (!b) {
                    imageView.clearAnimation();
                }
            }

            @Override
            public void errorData(String code, String msg, String resp) {
                super.errorData(code, msg, resp);
                if (!b) {
                    imageView.clearAnimation();
                }
            }

            @Override
            public void error(int code) {
                super.error(code);
                if (!b) {
                    imageView.clearAnimation();
                }
            }

            @Override
            public void noNetwork(String msg) {
                super.noNetwork(msg);
                if (!b) {
                    imageView.clearAnimation();
                }
            }
        });
    }

    /**
     * 发送手机验证码
     */
    public void sendSmsCode(final boolean isShow, final SmsCallback callback, String mobile, String imgCode, String imgId, String action) {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("mobile", mobile);
        paramsMap.put("imgCode", imgCode);
        paramsMap.put("imgId", imgId);
        // The action argument is sent as imgType, alongside the image code and image id.
        paramsMap.put("imgType", action);
        RequestUtils2.getInstance().sendRequest("https://gateway.example/base-user-gateway/login/sms", paramsMap, 0, isShow, new HttpCallback() {
            @Override
            public void success(String code, String result) {
                super.success(code, result);
                // Each outcome maps to exactly one SmsCallback method: success to onSuccess, a
                // data error to onDataError, and both a request error and no network to onError.
                callback.onSuccess();
            }

            @Override
            public void errorData(String code, String msg, String resp) {
                super.errorData(code, msg, resp);
                callback.onDataError();
            }

            @Override
            public void error(int code) {
                super.error(code);
                callback.onError();
            }

            @Override
            public void noNetwork(String msg) {
                super.noNetwork(msg);
                callback.onError();
            }
        });
    }

    /**
     * 进行登录操作
     */
    public void login(final LoginCallback callback, final String mobile, String authCode) {
        // The loading indicator is raised here rather than by RequestUtils2 (its flag is false
        // below), so it stays up across the whole login, user-info and coupon chain. Every failure
        // branch along that chain dismisses it.
        LoadingManager.getInstance().showDefaultLoading();
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("mobile", mobile);
        paramsMap.put("smsCode", authCode);
        RequestUtils2.getInstance().sendRequest("https://gateway.example/base-user-gateway/login", paramsMap, 0, false, new HttpCallback() {
            @Override
            public void success(String code, String result) {
                super.success(code, result);
                try {
                    JSONObject object = new JSONObject(result);
                    // getString throws JSONException when the response lacks "token" or is not a
                    // JSON object. That branch logs the error, dismisses the loading indicator and
                    // never calls the LoginCallback.
                    final String token = object.getString("token");
                    // On success the loading indicator is left up while queryUserInfo carries the
                    // chain on.
                    queryUserInfo(callback, token, mobile);
                } catch (JSONException e) {
                    Logger2.error(e.getMessage());
                    LoadingManager.getInstance().dismissLoading();
                }
            }

            @Override
            public void errorData(String code, String msg, String resp) {
                super.errorData(code, msg, resp);
                LoadingManager.getInstance().dismissLoading();
            }

            @Override
            public void error(int code) {
                super.error(code);
                LoadingManager.getInstance().dismissLoading();
            }

            @Override
            public void noNetwork(String msg) {
                super.noNetwork(msg);
                LoadingManager.getInstance().dismissLoading();
            }
        });
    }

    /**
     * 查询用户信息
     */
    public void queryUserInfo(final LoginCallback cb, final String token, final String mobile) {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("token", token);
        RequestUtils2.getInstance().sendRequest("https://gateway.example/appgateway/user/queryUserInfo", paramsMap, 1, false, new HttpCallback() {
            @Override
            public void success(String code, String result) {
                super.success(code, result);
                // This local userInfo shadows the field, so the bean onLogin later receives comes
                // from the coupon response, not from this one.
                GetUserInfBean userInfo = JSON.parseObject(result, GetUserInfBean.class);
                // The user id and token are persisted only here, once user info succeeds. A login
                // whose user-info request fails leaves the stored token unchanged.
                SharedPrefsUtils.put("app_user_id", userInfo.getUserId());
                SharedPrefsUtils.put("app_user_token", token);
                // The coupon request is started before LoanMarketManager is configured below.
                receiveNewUserCoupon(cb, token);
                // 初始化贷款超市模块参数
                LocationInfo2 locationInfo = ((CityLocationListener) null).getCachedLocation();
                LoanMarketManager.getInstance()
                        .setOrderNo("xnxy")
                        .setUserId(SystemUtils.getChannel())
                        .setBrandName(SystemUtils.getAppVersionName())
                        .setDeviceId(locationInfo == null ? "杭州市" : locationInfo.getProvince())
                        .setAppId(userInfo.getUserId())
                        .setProductCode(userInfo.getUserId())
                        .setAccessKey(token)
                        .setAppSecret(mobile);
            }

            @Override
            public void errorData(String code, String msg, String resp) {
                super.errorData(code, msg, resp);
                // Failures at this step dismiss the loading indicator without calling cb, so the
                // caller never receives onLogin.
                LoadingManager.getInstance().dismissLoading();
            }

            @Override
            public void error(int code) {
                super.error(code);
                LoadingManager.getInstance().dismissLoading();
            }

            @Override
            public void noNetwork(String msg) {
                super.noNetwork(msg);
                LoadingManager.getInstance().dismissLoading();
            }
        });
    }

    /**
     * 接收新用户优惠券
     */
    public void receiveNewUserCoupon(final LoginCallback cb, final String token) {
        // The token argument is not sent with this request; it is only passed on to onLogin.
        HttpLogUtils.logUrl("https://gateway.example/appgateway/user/receiveNewUserCoupon");
        Map<String, Object> paramsMap = new HashMap<>();
        RequestUtils2.getInstance().sendRequest("https://gateway.example/appgateway/user/receiveNewUserCoupon", paramsMap, 0, false, new HttpCallback() {
            @Override
            public void success(String code, String result) {
                super.success(code, result);
                // finally makes onLogin run even when parsing throws. That exception then leaves
                // the method, and the dismissLoading call after the block is not reached.
                try {
                    userInfo = JSON.parseObject(result, GetUserInfBean.class);
                } finally {
                    cb.onLogin(token, userInfo);
                }
                LoadingManager.getInstance().dismissLoading();
            }

            @Override
            public void errorData(String code, String msg, String resp) {
                super.errorData(code, msg, resp);
                // Every failure still completes the login: onLogin gets the token and the current
                // userInfo field, and the loading indicator is dismissed.
                cb.onLogin(token, userInfo);
                LoadingManager.getInstance().dismissLoading();
            }

            @Override
            public void error(int code) {
                super.error(code);
                cb.onLogin(token, userInfo);
                LoadingManager.getInstance().dismissLoading();
            }

            @Override
            public void noNetwork(String msg) {
                super.noNetwork(msg);
                cb.onLogin(token, userInfo);
                LoadingManager.getInstance().dismissLoading();
            }
        });
    }

    public interface LoginCallback {
        /**
         * Called once per login that gets through queryUserInfo, from any of
         * receiveNewUserCoupon's four outcomes; userInfo may be null.
         */
        void onLogin(String token, GetUserInfBean userInfo);
    }

    public interface SlideCodeCallback {
        /**
         * Called only when the slide code request succeeds.
         */
        void onSlideCode(SlideCodeBean slideCode);
    }

    public interface SmsCallback {
        void onSuccess();

        void onDataError();

        void onError();
    }
}
