/*
 * Sends form-encoded GET or POST requests through the networking library's OkHttpManager and turns
 * each reply into calls on an HttpCallback. Every send method builds the same pieces: it merges
 * extra parameters into the caller's map, copies the map into FormParams, and adds a signature
 * header computed over that map plus a version header. It then tags the request with an Activity
 * and passes it to attachCallback. attachCallback shows and dismisses the loading view, shows
 * toasts for failures, parses JSON bodies into RequestDataBean, and routes each outcome to one
 * callback method. One start-time field on the singleton feeds the elapsed-time logs of whichever
 * request finishes.
 */
package manager;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import app.MyApplication;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.zh.androidtweak.utils.AppUtils;
import com.zh.androidtweak.utils.JsonToolUtils;
import com.zh.androidtweak.utils.MD5Utils;
import com.zh.androidtweak.utils.StringUtils;
import com.zh.androidtweak.utils.VLogUtils;
import com.zh.networkframe.callback.ResponseCallback;
import com.zh.networkframe.log.HttpLogUtils;
import com.zh.networkframe.callback.HttpCallback;
import com.zh.networkframe.client.OkHttpManager;
import com.zh.networkframe.params.FormParams;
import com.zh.networkframe.params.HeaderMap;
import com.zh.networkframe.request.BaseRequest;
import com.zh.networkframe.request.GetRequest;
import com.zh.networkframe.request.PostRequest;

import java.util.Map;

import model.RequestDataBean;

import okhttp3.Request;
import okhttp3.Response;

import ui.activity.LoginActivity;
import ui.view.FollowIosToast;

import utils.ApiConstants;
import utils.LoadingManager;

/**
 * Singleton holder for request sending; all state lives in the instance fields below.
 */
public class RequestUtils2 {

    private static RequestUtils2 instance = null;

    /**
     * The lock covers the null check and the assignment, so concurrent first calls create only one
     * instance.
     */
    public static RequestUtils2 getInstance(){
        synchronized (RequestUtils2.class) {
            if (instance == null)
                instance = new RequestUtils2();
        }
        return instance;
    }

    /**
     * Overwritten by every send method just before enqueueing, and read by the callbacks to log
     * elapsed time.
     */
    private Long requestStartTime;

    /**
     * 发送get/post请求
     * @param url 请求地址
     * @param params  请求参数
     * @param type 0 post,其他 get
     * @param showLoading true 显示loading
     * @param callback 回调
     */
    public void sendRequest(String url, Map<String, Object> params,
            int type, boolean showLoading, HttpCallback callback) {

        try {
            // putAll writes the common parameters into the caller's own map, so the caller sees
            // them afterwards. A null map throws here, and the catch block below turns that into a
            // toast.
            params.putAll(ApiConstants.buildCommonParams());
            FormParams formParams = new FormParams();
            formParams.fields.putAll(params);
            HeaderMap headerMap = new HeaderMap();
            // The signature is computed over the merged map, so every common parameter is covered
            // by it.
            headerMap.put("_nsign", MD5Utils.createSign(params, "YOUR_SIGN_SALT"));
            headerMap.put("_nversion", "default");

            BaseRequest httpRequest;
            // Only 0 selects POST; any other value, such as 1 or -1, falls through to GET.
            if (type == 0) {
                httpRequest = OkHttpManager.post(url);
            } else {
                httpRequest = OkHttpManager.get(url);
            }
            // buildUrl is used only for this log line; the request itself gets its parameters from
            // addParams below.
            VLogUtils.e("请求的地址：", httpRequest.buildUrl(url, params));
            requestStartTime = System.currentTimeMillis();
            VLogUtils.e("请求发起时间", "" + requestStartTime);
            // The tag is the current Activity, which lets cancelRequests later cancel everything
            // started from that screen.
            httpRequest.setTag(MyApplication.getInstance().getApplicationBean().getActivity())
                    .addParams(formParams)
                    .addHeaders(headerMap);
            // 处理请求回调
            attachCallback(httpRequest, url, showLoading, callback);
        } catch (Exception e) {
            // Any exception while building the request ends here, before enqueueing, so no
            // callback method is ever called. The loading view is dismissed in case an earlier
            // request showed it.
            VLogUtils.e(e.getMessage());
            LoadingManager.getInstance().dismissLoading();
            FollowIosToast.myToastWithImg(
                    AppUtils.isDebug() ? "原因：" + e.getMessage() : "请求失败",
                    1);
        }
    }

    public void sendRequestWithParams(String url, Map<String, Object> params,
            FormParams extraParams,
            int type, boolean showLoading, HttpCallback callback) {
        try{

            // Common parameters go into params before it is copied, so they are both sent and
            // signed.
            params.putAll(ApiConstants.buildCommonParams());
            FormParams commonParams = new FormParams();
            commonParams.fields.putAll(params);
            // extraParams are added to the form only after the map copy and are not in the map
            // passed to createSign, so the signature never covers them.
            if (extraParams != null) {
                commonParams.addAll(extraParams);
            }
            HeaderMap headerMap = new HeaderMap();
            headerMap.put("_nsign", MD5Utils.createSign(params, "YOUR_SIGN_SALT"));
            headerMap.put("_nversion", "default");

            // Logs the same signature the header carries, recomputed from the same map.
            VLogUtils.e("请求的签名：", MD5Utils.createSign(params, "YOUR_SIGN_SALT"));
            BaseRequest httpRequest;
            if (type == 0) {
                httpRequest = OkHttpManager.post(url);
            } else {
                httpRequest = OkHttpManager.get(url);
            }
            VLogUtils.e("请求的地址：", httpRequest.buildUrl(url, params));
            requestStartTime = System.currentTimeMillis();
        VLogUtils.e("请求发起时间", "" + requestStartTime);
                httpRequest.setTag(MyApplication.getInstance().getApplicationBean().getActivity())
                .addParams(commonParams)
                .addHeaders(headerMap);
        // 处理请求回调
            attachCallback(httpRequest, url, showLoading, callback);
        }catch (Exception e){
            VLogUtils.e(e.getMessage());
            LoadingManager.getInstance().dismissLoading();
            FollowIosToast.myToastWithImg(
                    AppUtils.isDebug() ? "原因：" + e.getMessage() : "请求失败",
                    1);
        }
    }

    /**
     * 以指定的Activity为tag发送post请求
     * @param activity 请求的tag
     * @param url 请求地址
     * @param params  请求参数
     * @param showLoading true 显示loading
     * @param callback 回调
     */
    public void sendRequestInActivity(Activity activity, String url, Map<String, Object> params,
            boolean showLoading, HttpCallback callback) {

        try {
            // Unlike sendRequest, this path always sends a POST and takes its tag from the
            // activity argument.
            params.putAll(ApiConstants.buildCommonParams());
            FormParams formParams = new FormParams();
            formParams.fields.putAll(params);
            HeaderMap headerMap = new HeaderMap();
            headerMap.put("_nsign", MD5Utils.createSign(params, "YOUR_SIGN_SALT"));
            headerMap.put("_nversion", "default");
            //查询任务状态接口延长超时时间
            if ("https://api.lender.example/gateway/order/queryTaskStatus".equals(url)){
                // For the task-status endpoint, all three timeouts are set to 300000 ms, which is
                // five minutes. They are set on the shared OkHttpManager instance before the
                // request is built.
                OkHttpManager okHttpManager = OkHttpManager.getInstance();
                okHttpManager.setConnectTimeout(300000)
                        .setReadTimeout(300000)
                        .setWriteTimeout(300000);
            } else {
                // Every other URL resets the shared timeouts to 60000 ms, which is 60 seconds.
                // This undoes the longer values left behind by an earlier task-status call.
                OkHttpManager okHttpManager = OkHttpManager.getInstance();
                okHttpManager.setConnectTimeout(60000)
                        .setReadTimeout(60000)
                        .setWriteTimeout(60000);
            }

            // The cast to PostRequest is needed because addParams returns a type without
            // addHeaders.
            BaseRequest httpRequest = ((PostRequest) OkHttpManager.post(url)
                            .setTag(activity)
                            .addParams(formParams))
                            .addHeaders(headerMap);

            VLogUtils.e("请求的地址：", httpRequest.buildUrl(url, params));
            requestStartTime = System.currentTimeMillis();
            VLogUtils.e("请求发起时间", "" + requestStartTime);

            // 处理请求回调
            attachCallback(httpRequest, url, showLoading, callback);
        } catch (Exception e) {
            VLogUtils.e(e.getMessage());
            LoadingManager.getInstance().dismissLoading();
            FollowIosToast.myToastWithImg(
                    AppUtils.isDebug() ? "原因：" + e.getMessage() : "请求失败",
                    1);
        }
    }


    /**
     * 以当前Activity为tag发送post请求
     * @param url 请求地址
     * @param params  请求参数
     * @param showLoading true 显示loading
     * @param callback 回调
     */
    public void sendRequestDefault(String url, Map<String, Object> params,
            boolean showLoading, HttpCallback callback) {
        // Uses the Activity currently held by the application bean as the tag, so cancelRequests
        // on that Activity also cancels these calls.
        sendRequestInActivity(MyApplication.getInstance().getApplicationBean().getActivity(), url, params, showLoading, callback);
    }

    /**
     * 发送带应用信息参数的get请求
     * @param url 请求地址
     * @param params  请求参数
     * @param showLoading true 显示loading
     * @param callback 回调
     */
    public void sendRequestWithOtherParams(String url, Map<String, Object> params,
            boolean showLoading, HttpCallback callback) {

        try {
            // Merges the app-info parameters instead of the common ones, and always sends a GET.
            params.putAll(ApiConstants.buildAppInfoParams());
            FormParams formParams = new FormParams();
            formParams.fields.putAll(params);
            HeaderMap headerMap = new HeaderMap();
            headerMap.put("_nsign", MD5Utils.createSign(params, "YOUR_SIGN_SALT"));
            headerMap.put("_nversion", "default");

            BaseRequest httpRequest = ((GetRequest) OkHttpManager.get(url)
                    .setTag(MyApplication.getInstance().getApplicationBean().getActivity())
                    .addParams(formParams))
                    .addHeaders(headerMap);
            VLogUtils.e("请求的地址：", httpRequest.buildUrl(url, params));
            requestStartTime = System.currentTimeMillis();
            VLogUtils.e("请求发起时间", "" + requestStartTime);
            // 处理请求回调
            attachCallback(httpRequest, url, showLoading, callback);
        } catch (Exception e) {
            VLogUtils.e(e.getMessage());
            LoadingManager.getInstance().dismissLoading();
            FollowIosToast.myToastWithImg(
                    AppUtils.isDebug() ? "原因：" + e.getMessage() : "请求失败",
                    1);
        }
    }


    /**
     * 发送不带公共参数的get/post请求
     * @param url 请求地址
     * @param params  请求参数
     * @param type 0 post,其他 get
     * @param showLoading true 显示loading
     * @param callback 回调
     */
    public void sendRequestWithoutCommonParams(String url, Map<String, Object> params,
            int type, boolean showLoading, HttpCallback callback) {

        try {
            // The caller's map is copied and signed as is, with no merged parameters.
            FormParams formParams = new FormParams();
            formParams.fields.putAll(params);
            HeaderMap headerMap = new HeaderMap();
            headerMap.put("_nsign", MD5Utils.createSign(params, "YOUR_SIGN_SALT"));
            headerMap.put("_nversion", "default");

            BaseRequest httpRequest;
            if (type == 0) {
                httpRequest = OkHttpManager.post(url);
            } else {
                httpRequest = OkHttpManager.get(url);
            }
            VLogUtils.e("请求的地址：", httpRequest.buildUrl(url, params));
            requestStartTime = System.currentTimeMillis();
            VLogUtils.e("请求发起时间", "" + requestStartTime);
            httpRequest.setTag(MyApplication.getInstance().getApplicationBean().getActivity())
                    .addParams(formParams)
                    .addHeaders(headerMap);
            // 处理请求回调
            attachCallback(httpRequest, url, showLoading, callback);
        } catch (Exception e) {
            // Unlike the other send methods, a toast is shown only when the exception has a
            // non-empty message. Otherwise only the URL is logged.
            LoadingManager.getInstance().dismissLoading();
            if (e != null && !TextUtils.isEmpty(e.getMessage())) {
                VLogUtils.e(e.getMessage()+"");
                FollowIosToast.myToastWithImg(AppUtils.isDebug() ? "原因：" + e.getMessage() : "请求失败",
                        1);
            } else {
                VLogUtils.e("RequestUtils-" + "对应url:" + url + "的e为空");
            }

        }
    }

    // ----------- 网络回调 ---------------
    private void attachCallback(BaseRequest request, final String tag, final boolean showLoading,
            final HttpCallback callback) {
        // The URL passed in as tag identifies the request in logs, in the ignore-list checks and
        // in every callback method.
        request.enqueue(new ResponseCallback() {
            @Override
            public void onResponse(Object response) {
                handleResponse((String) response);
            }

            @Override
            public void onAfter(Object response, Request request, Response response2,  Exception e) {
                handleAfter((String) response, request, response2, e);
            }

            @Override
            public void onBefore(BaseRequest request) {
                // The loading view appears only when showLoading is true, just before the request
                // goes out.
                super.onBefore(request);
                if (showLoading) {
                    LoadingManager.getInstance().showDefaultLoading();
                }
            }

            @Override
            public void onError(Request request, Response response, Exception e) {
                super.onError(request, response, e);
                // A non-null response means the server answered with a failing HTTP status. The
                // status code is passed to callback.error, and the toast is skipped for URLs on
                // HttpLogUtils' ignore list.
                if (response != null) {
                    VLogUtils.e("请求到的数据:失败代码", response.code() + "");
                    if (!HttpLogUtils.isUrlIgnored(tag)) {
                        FollowIosToast.myToastWithImg(
                                AppUtils.isDebug() ? tag + "服务器繁忙，请稍后再试，错误代码：" + response
                                        .code() :
                                        "服务器繁忙，请稍后再试", 2);
                    }
                    callback.error(response.code());
                } else {
                    // With no response, the failure happened in transport. Messages containing
                    // CANCEL or CLOSE, in any case, are neither logged nor toasted, such as
                    // requests cancelled through cancelRequests.
                    if (!StringUtils.isEmpty(e.getMessage()) && !e.getMessage().toUpperCase()
                            .contains("CANCEL") && !e.getMessage().toUpperCase().contains("CLOSE")) {
                        VLogUtils.e("请求到的数据:", e.getMessage());

                        if (!HttpLogUtils.isUrlIgnored(tag)) {
                            // A message containing TIMEOUT gets the poor-network text; every other
                            // message gets the disconnected text. In debug builds the raw message
                            // is shown instead of either.
                            if (e.getMessage().toUpperCase().contains("TIMEOUT")) {
                                FollowIosToast.myToastWithImg(
                                        AppUtils.isDebug() ? e.getMessage() :
                                                "网络环境较差，请检查网络连接", 2);
                            } else {
                                FollowIosToast.myToastWithImg(
                                        AppUtils.isDebug() ? e.getMessage() :
                                                "网络已断开，请检查网络连接", 2);
                            }
                        }
                    }
                    // Called for every transport failure, including silent cancellations.
                    callback.noNetwork(tag);
                }
                if (showLoading) {
                    LoadingManager.getInstance().dismissLoading();
                }
                VLogUtils.e("请求结束时间", "" + System.currentTimeMillis());
                // Floating-point division keeps fractions, so 1500 ms logs as 1.5 seconds.
                VLogUtils.e("请求耗时", ((double) (System.currentTimeMillis() - requestStartTime)) / 1000.0 + "秒");
            }

            public void handleResponse(String result) {
                VLogUtils.e("请求结束时间", "" + System.currentTimeMillis());
                // Integer division truncates here, so 1500 ms logs as 1 second.
                VLogUtils.e("请求耗时", ((System.currentTimeMillis() - requestStartTime) / 1000) + "秒");
                VLogUtils.e("请求接口返回的数据：" + tag + "\n" +JsonToolUtils.formatJson(result));
                // Both branches call transferSuccess with the raw body. Only a body containing
                // "result" or "data" is also parsed into RequestDataBean.
                if (!result.contains("result") && !result.contains("data")) {
                    // 不包含
                    callback.transferSuccess(tag, result);
                } else {
                    callback.transferSuccess(tag, result);

                    // A parse failure here is thrown after transferSuccess has already run.
                    RequestDataBean baseInfo = JSON.parseObject(result,
                            new TypeReference<RequestDataBean>() {
                            });
                    // A null bean or a null result only logs; no further callback method runs.
                    if (baseInfo == null) {
                        VLogUtils.d("请求", AppUtils.isDebug() ? "请求数据为空" : "服务器繁忙，请稍后再试");
                    } else if (baseInfo.getResult() == null) {
                        VLogUtils.d("请求", AppUtils.isDebug() ? "请求数据状态为空" : "服务器繁忙，请稍后再试");
                    } else if ("ic_logo"
                            .equals(baseInfo.getResult().getCode())) {
                        // Reached when the result code equals the fixed code string compared
                        // above, whether or not isSuccess is true. A null data field gives
                        // success(tag), anything else gives success(tag, data).
                        if (baseInfo.getData() == null) {
                            callback.success(tag);
                        } else {
                            callback.success(tag, baseInfo.getData());
                        }
                    } else {
                        // When isSuccess is false, the result is handled by one of three cases: an
                        // expired session, a failure with a message, or a failure without one.
                        if (!baseInfo.getResult().isSuccess()) {
                                try {
                                    // Code 40100 is checked before any other failure handling. The
                                    // server message is toasted, or a default re-login text if it
                                    // is empty, and then LoginActivity is opened.
                                    if(!StringUtils.isEmpty(baseInfo.getResult().getCode()) && "40100".equalsIgnoreCase(baseInfo.getResult().getCode())){
                                        FollowIosToast.myToastWithImg(
                                                !StringUtils.isEmpty(baseInfo.getResult().getMessage()) ? baseInfo.getResult().getMessage() : "登录已过期，请重新登录", -1);
                                        Intent intent = new Intent(MyApplication.getInstance().getApplicationBean().getActivity(), LoginActivity.class);
                                        MyApplication.getInstance().getApplicationBean().getActivity().startActivity(intent);
                                        // Returning here skips errorData, so callers get no
                                        // callback method at all for this case.
                                        return;
                                    }
                                } catch (Exception e){
                                    VLogUtils.e(e.getMessage());
                                }
                            // An exception thrown by the login redirect is only logged, and
                            // handling falls through to the message checks below.
                            if(!StringUtils.isEmpty(baseInfo.getResult().getMessage())){
                                if (!HttpLogUtils.isUrlIgnored(tag)) {
                                    FollowIosToast.myToastWithImg(baseInfo.getResult().getMessage(), -1);
                                }
                                // errorData receives errorCode when it is set, and falls back to
                                // code otherwise. For example, code 500 with an empty errorCode
                                // passes 500.
                                callback.errorData(tag,baseInfo.getResult().getMessage(),StringUtils.isEmpty(baseInfo.getResult().getErrorCode()) ? baseInfo.getResult().getCode() : baseInfo.getResult().getErrorCode());
                            }else {
                                // With no message, only a toast is shown; neither errorData nor
                                // any other callback method runs.
                                if (!HttpLogUtils.isUrlIgnored(tag)) {
                                    FollowIosToast.myToastWithImg(
                                            AppUtils.isDebug() ? "请求数据失败，服务器未返回message失败信息" :
                                                    "服务器繁忙，请稍后再试", 2);
                                }
                            }
                        } else {
                            // Here data is checked with StringUtils.isEmpty, while the fixed-code
                            // branch above checks only for null, so an empty data value also gives
                            // success(tag).
                            if (StringUtils.isEmpty(baseInfo.getData())) {
                                callback.success(tag);
                            } else {
                                callback.success(tag, baseInfo.getData());
                            }
                        }
                    }
                }
            }

            public void handleAfter(String response, Request request, Response response2,
                    Exception e) {
                // The loading view is dismissed here after the library's own onAfter handling.
                // onError dismisses it as well.
                super.onAfter(response, request, response2, e);
                if (showLoading) {
                    LoadingManager.getInstance().dismissLoading();
                }
            }
        });
    }

    /**
     * Cancels every request whose tag is this activity and hides the loading view. Their onError
     * calls then see a cancel message and stay silent.
     */
    public void cancelRequests(Activity activity){
        OkHttpManager.getInstance().cancelRequests(activity);
        LoadingManager.getInstance().dismissLoading();
    }

}
