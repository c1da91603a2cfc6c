/*
 * Sends GET and POST requests through OkHttpUtils and turns each outcome into calls on an
 * HttpCallback. Each request method follows the same steps. It optionally shows the shared loading
 * dialog, adds the common fields to the caller's parameter map, signs that map into the headers,
 * and executes with 60-second read and write timeouts. Both callbacks dismiss the dialog first and
 * then log. The parsed variants read the body as an ApiResponse and pass only its data on through
 * dispatchResult, while the raw variants pass the whole body to onSuccess.
 */
package com.sybetro.pubmodle.utils.network;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSONArray;
import com.sybetro.pubmodle.AppConfig;
import com.sybetro.pubmodle.LoadingDialog;
import com.sybetro.pubmodle.utils.LogUtils;
import com.sybetro.pubmodle.utils.ToastUtils;

import java.util.Map;

import okhttp3.Call;

public class HttpHelper {
    /**
     * One dialog is shared by all requests. A new one is made only when none is showing, so when
     * several requests overlap, the first to finish dismisses it for all of them.
     */
    private static LoadingDialog loadingDialog;
    /**
     * Log tags used by the error and success paths.
     */
    static String errorTag = "okHttpError";
    static String successTag = "okHttpSuccess";
    private static String secretKey = "YOUR_SECRET_KEY";
    public static String channelName = "zhengxindaikuan";

    /**
     * GET whose body is an ApiResponse envelope. The callback gets onSuccess or onEmpty with the
     * data field, or onError on a transport failure, a status with success false, or a body that
     * cannot be parsed.
     */
    public static void getParsed(final Activity act, final String url, Map<String, String> requestParams, final boolean isRequestLoadingShown, final HttpCallback callback) {
        // No dialog is shown for a finishing activity, and one already shown by another request is
        // reused.
        if (isRequestLoadingShown && !act.isFinishing() && (loadingDialog == null || !loadingDialog.isShowing())) {
            loadingDialog = new LoadingDialog(act);
            loadingDialog.show();
        }
        // Must run before signParams below, because the signature covers the common fields added
        // here. The caller's map is changed in place.
        RequestParams.fillCommonParams(requestParams, AppConfig.appContext);

        // The headers hold only the signature entries from signParams, while the filled parameters
        // are sent as request parameters.
        com.zhy.http.okhttp.OkHttpUtils.get().headers(RequestParams.signParams(requestParams)).url(url).params(requestParams).build().readTimeOut(60000L).writeTimeOut(60000L).execute(new com.zhy.http.okhttp.callback.StringCallback() {
            @Override
            public void onError(Call call, Exception e,int id) {
                if (isRequestLoadingShown && loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                if (e != null && e.getMessage() != null) {
                    LogUtils.logDebug(HttpHelper.errorTag, "baseGet-error:" + url + e);
                }
                // When the activity is finishing, neither the callback nor the toast runs, so the
                // caller hears nothing of this failure.
                if (!act.isFinishing()) {
                    LogUtils.logDebug("出错接口：" + url + "," + e
                            .getMessage());
                    callback.onError();
                    ToastUtils.show(act, "网络不稳定，请稍后重试！");
                }
            }

            @Override
            public void onResponse(String response,int id) {
                LogUtils.logDebug("请求结果：" + url);
                LogUtils.logDebug("请求结果：" + response);
                // The dialog is dismissed before parsing so that it closes even when parsing
                // throws.
                if (isRequestLoadingShown && loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                try {

                    ApiResponse apiResponse = JSONArray.parseObject(response, ApiResponse.class);
                    // A body without a status object leaves getStatus returning null, and the
                    // resulting exception lands in the catch below as onError.
                    if (apiResponse.getStatus().isSuccess()) {
                        String data = apiResponse.getData();
                        LogUtils.logDebug(HttpHelper.successTag, "baseGet-Output:" + response);
                        HttpHelper.dispatchResult(callback, data);
                    } else {
                        callback.onError();
                        // On this path the toast shows the server's status message rather than the
                        // fixed network text.
                        ToastUtils.show(act, apiResponse.getStatus().getMessage());
                    }
                } catch (Exception e2) {
                    callback.onError();
                }
            }
        });
    }

    /**
     * GET that hands the whole response body, not just its data field, to onSuccess.
     */
    public static void getRaw(final Activity act, final String url, Map<String, String> requestParams, final boolean isRequestLoadingShown, final HttpCallback callback) {
        if (isRequestLoadingShown && !act.isFinishing() && (loadingDialog == null || !loadingDialog.isShowing())) {
            loadingDialog = new LoadingDialog(act);
            loadingDialog.show();
        }
        RequestParams.fillCommonParams(requestParams, AppConfig.appContext);

        com.zhy.http.okhttp.OkHttpUtils.get().headers(RequestParams.signParams(requestParams)).url(url).params(requestParams).build().readTimeOut(60000L).writeTimeOut(60000L).execute(new com.zhy.http.okhttp.callback.StringCallback() {
            @Override
            public void onError(Call call, Exception e,int id) {
                if (isRequestLoadingShown && loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                LogUtils.logDebug("出错接口：" + url + "," + e.getMessage());
                if (e != null && e.getMessage() != null) {
                    LogUtils.logDebug(HttpHelper.errorTag, "baseGet-error:" + url + e);
                }
                if (!act.isFinishing()) {
                    ToastUtils.show(act, "网络不稳定，请稍后重试！");
                    callback.onError();
                }
            }

            @Override
            public void onResponse(String response,int id) {
                LogUtils.logDebug("请求结果：" + response);
                if (isRequestLoadingShown && loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                try {
                    LogUtils.logDebug(HttpHelper.successTag, "baseGet-Output:" + response);
                    // Parsing serves only as a check. A body fastjson cannot parse throws here and
                    // goes to onError, and a body that parses goes to onSuccess whatever its
                    // status says.
                    ApiResponse apiResponse = JSONArray.parseObject(response, ApiResponse.class);
                    callback.onSuccess(response);
                } catch (Exception e2) {
                    callback.onError();
                }
            }
        });
    }

    /**
     * POST counterpart of getParsed with the same envelope handling. The return after
     * dispatchResult keeps the failure branch below from also running.
     */
    public static void postParsed(final Activity act, final String url, Map<String, String> requestParams, final boolean isRequestLoadingShown, final HttpCallback callback) {
        if (isRequestLoadingShown && !act.isFinishing() && (loadingDialog == null || !loadingDialog.isShowing())) {
            loadingDialog = new LoadingDialog(act);
            loadingDialog.show();
        }
        RequestParams.fillCommonParams(requestParams, AppConfig.appContext);

        com.zhy.http.okhttp.OkHttpUtils.post().headers(RequestParams.signParams(requestParams)).url(url).params(requestParams).build().readTimeOut(60000L).writeTimeOut(60000L).execute(new com.zhy.http.okhttp.callback.StringCallback() {
            @Override
            public void onError(Call call, Exception e,int id) {
                if (isRequestLoadingShown && loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                if (e != null && e.getMessage() != null) {
                    Log.d(HttpHelper.errorTag, "baseGet-error:" + url + e);
                }
                if (!act.isFinishing()) {
                    ToastUtils.show(act, "网络不稳定，请稍后重试！");
                    callback.onError();
                }
                LogUtils.logDebug("出错接口：" + url + "," + e.getMessage());
            }

            @Override
            public void onResponse(String response,int id) {
                if (isRequestLoadingShown && loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                LogUtils.logDebug("请求结果：" + response);
                try {
                    ApiResponse apiResponse = JSONArray.parseObject(response, ApiResponse.class);
                    if (apiResponse.getStatus().isSuccess()) {
                        String data = apiResponse.getData();
                        LogUtils.logDebug(HttpHelper.successTag, "baseGet-Output:" + response);
                        HttpHelper.dispatchResult(callback, data);
                        return;
                    }
                    callback.onError();
                    ToastUtils.show(act, apiResponse.getStatus().getMessage());
                } catch (Exception e2) {
                    callback.onError();
                }
            }
        });
    }

    /**
     * POST that passes the raw body straight to onSuccess without any JSON check.
     */
    public static void postRaw(final Activity act, final String url, Map<String, String> requestParams, final boolean isRequestLoadingShown, final HttpCallback callback) {
        if (isRequestLoadingShown && !act.isFinishing() && (loadingDialog == null || !loadingDialog.isShowing())) {
            loadingDialog = new LoadingDialog(act);
            loadingDialog.show();
        }
        RequestParams.fillCommonParams(requestParams, AppConfig.appContext);

        com.zhy.http.okhttp.OkHttpUtils.post().headers(RequestParams.signParams(requestParams)).url(url).params(requestParams).build().readTimeOut(60000L).writeTimeOut(60000L).execute(new com.zhy.http.okhttp.callback.StringCallback() {
            @Override
            public void onError(Call call, Exception e,int id) {
                if (isRequestLoadingShown && loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                if (e != null && e.getMessage() != null) {
                    Log.d(HttpHelper.errorTag, "baseGet-error:" + url + e);
                }
                if (!act.isFinishing()) {
                    ToastUtils.show(act, "网络不稳定，请稍后重试！");

                    callback.onError();
                }
                LogUtils.logDebug("出错接口：" + url + "," + e.getMessage());
            }

            @Override
            public void onResponse(String response,int id) {
                if (isRequestLoadingShown && loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                LogUtils.logDebug(HttpHelper.successTag, response);
                // An exception thrown inside onSuccess is caught here and does not turn into
                // onError.
                try {
                    callback.onSuccess(response);
                } catch (Exception e2) {
                }
            }
        });
    }


    /**
     * Routes envelope data by its content: null or empty, such as "", goes to onEmpty, and
     * anything else, such as "{}", goes to onSuccess. Exceptions thrown by the callback are logged
     * and not passed back into the response handler.
     */
    private static void dispatchResult(HttpCallback callback, String response) {
        try {
            if (TextUtils.isEmpty(response)) {
                callback.onEmpty(response);
            } else {
                callback.onSuccess(response);
            }
        } catch (Exception e) {
            LogUtils.logError("Exception" + e.getMessage());

        }

    }


}
