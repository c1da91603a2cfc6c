/*
 * Sends the module's HTTP requests and turns each server envelope into HttpCallback calls. The
 * four GET and form-POST helpers share one pattern: add the common fields to the caller's map,
 * sign that map into _nsign and _nversion headers, send the same map as parameters with 60-second
 * read and write timeouts, then parse the body as a ResultBean. In getRequest and postRequest, a
 * successful envelope's data string goes through notifyResult, which chooses onSuccess or
 * onFailure; the raw and direct variants instead hand the whole body to onSuccess. uploadFile
 * builds a multipart body with plain OkHttp and signs only its non-file fields.
 */
package com.lanmevel.module.loanmarket.fqd.http;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.lanmevel.module.loanmarket.fqd.bean.ResultBean;
import com.lanmevel.module.loanmarket.util.LogUtils;
import com.lanmevel.module.loanmarket.util.SignUtil;
import com.lanmevel.module.loanmarket.util.ToastUtil;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;

import com.sybetro.pubmodle.utils.network.HttpCallback;

public class HttpClient2 {
    /**
     * Log tags: ERROR_TAG marks the error line in getRequestRaw, and SUCCESS_TAG marks the success
     * output lines of the request helpers.
     */
    static String ERROR_TAG = "okHttpError";
    static String SUCCESS_TAG = "okHttpSuccess";
    private static String SIGN_KEY = "YOUR_SIGN_KEY";
    public static String APP_CODE = "sampleapp";

    /**
     * 公共的get请求方法
     *
     * @param params
     * @param url
     * @param resultListener
     */

    public static void getRequest(final Activity context, final String url, Map<String, String> params, boolean ifleague,
                                  final HttpCallback resultListener) {
        // Adds the common fields to the caller's map before signing, so the map passed in must be
        // mutable and will still hold those fields after the call.
        CommonParams.addCommonParams(params, context.getApplicationContext());

        // The signature headers are computed from params as it stands at this point; anything put
        // into params later would be sent but not signed.
        com.zhy.http.okhttp.builder.GetBuilder postBuilder = (com.zhy.http.okhttp.builder.GetBuilder) com.zhy.http.okhttp.OkHttpUtils.get()
                .headers(CommonParams.signParams(params))
                .url(url);


        // The same map goes out as query parameters, with 60-second read and write timeouts that
        // apply to this call only.
        postBuilder.params(params).build().readTimeOut(60_000L).writeTimeOut(60_000L).execute(
                new com.zhy.http.okhttp.callback.StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // 异常处理逻辑
                        if (e != null && e.getMessage() != null) {
                            // This branch only logs, and runs only when the exception has a
                            // message. The listener gets onDismiss below, never onFailure.
                            LogUtils.debugDefaultTag("出错接口：" + url + "," + e.getMessage());
                        }
                        // When the Activity is finishing, no toast is shown and no callback fires,
                        // so the listener hears nothing about the error.
                        if (!context.isFinishing()) {
                            resultListener.onDismiss();
                            ToastUtil.show(context.getApplicationContext(), "网络不稳定，请稍后重试！");
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.debugDefaultTag("请求url：" + url);
                        LogUtils.debugDefaultTag("请求结果：" + response);
                        ResultBean result = null;
                        try {
                            // If the body cannot be turned into a ResultBean with a result part,
                            // an exception is thrown here or on the next line, and the catch calls
                            // onDismiss.
                            result = JSONObject.parseObject(response, ResultBean.class);
                            if (result.getResult().isSuccess()) {
                                String message = result.getData();
                                LogUtils.debug(SUCCESS_TAG, "baseGet-Output:" + response);
                                notifyResult(resultListener, message, context);
                            } else {
                                // 状态码 700000 时不提示
                                if (TextUtils.isEmpty(result.getResult().getCode()) || !"700000".equals(result.getResult().getCode())) {
                                    if (!TextUtils.isEmpty(result.getResult().getMessage())) {
                                        resultListener.onDismiss();
                                        ToastUtil.show(context, result.getResult().getMessage());
                                    }
                                }
                            }
                        } catch (Exception e) {
                            resultListener.onDismiss();
                        }

                    }
                });

    }


    /**
     * Sends the same request as getRequest, but the listener receives the whole response body
     * rather than the data field, and the success flag is not checked.
     */
    public static void getRequestRaw(final Activity context, final String url, Map<String, String> params, boolean ifleague,
                                     final HttpCallback resultListener) {
        CommonParams.addCommonParams(params, context.getApplicationContext());

        com.zhy.http.okhttp.builder.GetBuilder postBuilder = (com.zhy.http.okhttp.builder.GetBuilder) com.zhy.http.okhttp.OkHttpUtils.get()
                .headers(CommonParams.signParams(params))
                .url(url);


        postBuilder.params(params).build().readTimeOut(60_000L).writeTimeOut(60_000L).execute(
                new com.zhy.http.okhttp.callback.StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // 异常处理逻辑
                        LogUtils.debugDefaultTag("出错接口：" + url + "," + e.getMessage());
                        if (e != null && e.getMessage() != null) {
                            LogUtils.debug(ERROR_TAG,
                                    "baseGet-error:" + url + e);
                        }
                        // Network errors here only show a toast; the listener gets neither
                        // onDismiss nor onFailure.
                        if (!context.isFinishing()) {
                            ToastUtil.show(context, "网络不稳定，请稍后重试！");
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // 正确拿到结果处理
                        LogUtils.debugDefaultTag("请求结果：" + response);
                        ResultBean result = null;
                        try {
                            LogUtils.debug(SUCCESS_TAG, "baseGet-Output:" + response);
                            // Parsing serves only as a validity check, because the parsed result
                            // is not read. If parsing throws, or if onSuccess throws, the catch
                            // calls onDismiss instead.
                            result = JSONObject.parseObject(response, ResultBean.class);
                            resultListener.onSuccess(response);
                        } catch (Exception e) {
                            resultListener.onDismiss();
                        }
                    }
                });

    }


    /**
     * 中间公共的post方法
     *
     * @param params
     * @param url
     * @param resultListener
     */

    public static void postRequest(final Activity context, final String url, Map<String, String> params, boolean ifleague,
                                   final HttpCallback resultListener) {
        // Form-encoded POST counterpart of getRequest; the common fields end up in both the signed
        // headers and the form body.
        CommonParams.addCommonParams(params, context.getApplicationContext());


        com.zhy.http.okhttp.builder.PostFormBuilder postBuilder = (com.zhy.http.okhttp.builder.PostFormBuilder) com.zhy.http.okhttp.OkHttpUtils.post()
                .headers(CommonParams.signParams(params))
                .url(url);

        postBuilder.params(params).build().readTimeOut(60_000L).writeTimeOut(60_000L).execute(
                new com.zhy.http.okhttp.callback.StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // 异常处理逻辑
                        if (e != null && e.getMessage() != null) {
                            LogUtils.debugDefaultTag("出错接口：" + url + "," + e.getMessage());
                            // Errors without a message, and any error once the Activity is
                            // finishing, produce nothing visible; the listener is never called
                            // from onError.
                            if (!context.isFinishing()) {
                                ToastUtil.show(context.getApplicationContext(), "网络不稳定，请稍后重试！");
                            }
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // 正确拿到结果处理
                        LogUtils.debugDefaultTag("请求结果：" + response);
                        // This parse is not wrapped in a try, so a parse exception escapes
                        // onResponse into the HTTP library instead of dismissing the listener.
                        ResultBean result = JSONObject.parseObject(response, ResultBean.class);
                        // A null envelope or a missing result part ends the call with no callback
                        // and no toast.
                        if (result != null && result.getResult() != null) {

                            if (result.getResult().isSuccess()) {
                                String message = result.getData();
                                LogUtils.debug(SUCCESS_TAG, "baseGet-Output:" + response);

                                notifyResult(resultListener, message, context);
                            } else {
                                // A server failure only shows its message as a toast, with no
                                // 700000 filter and no listener call. onFailure can still arrive
                                // through notifyResult when a success carries empty data.
                                ToastUtil.show(context, result.getResult().getMessage());
                            }
                        }
                    }
                });

    }

    /**
     * Parses with Gson instead of fastjson and hands the whole response body, not the data field,
     * to onSuccess. Parse errors only dismiss.
     */
    public static void postRequestDirect(final Activity context, final String url,
                                         Map<String, String> params, boolean ifleague, final HttpCallback resultListener) {
        CommonParams.addCommonParams(params, context.getApplication());
        com.zhy.http.okhttp.builder.PostFormBuilder postBuilder = (com.zhy.http.okhttp.builder.PostFormBuilder) com.zhy.http.okhttp.OkHttpUtils.post().headers(CommonParams.signParams(params)).url(url);
        postBuilder.params(params).build().readTimeOut(60_000L).writeTimeOut(60_000L).execute(
                new com.zhy.http.okhttp.callback.StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // 异常处理逻辑
                        if (e != null && e.getMessage() != null) {
                            LogUtils.debugDefaultTag("出错接口：" + url + "," + e.getMessage());
                            if (!context.isFinishing()) {
                                ToastUtil.show(context.getApplication(), "网络不稳定，请稍后重试！");
                            }
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // 正确拿到结果处理

                        LogUtils.debug(SUCCESS_TAG, response);
                        try {
                            ResultBean result = new Gson().fromJson(response, ResultBean.class);

                            // Both branches call onSuccess with the whole body, so code 700000
                            // changes nothing. The test still dereferences getResult(), and if
                            // that returns null the call throws into the catch, which dismisses
                            // the listener.
                            if (TextUtils.isEmpty(result.getResult().getCode()) || !"700000".equals(result.getResult().getCode())) {
                                resultListener.onSuccess(response);
                            } else {
                                resultListener.onSuccess(response);
                            }

                        } catch (Exception e) {
                            resultListener.onDismiss();
                        }
                    }
                });
    }

    /**
     * Posts map as a multipart form using OkHttp's own threads. Unlike the other helpers, it shows
     * no toasts, ignores isFinishing, and gives the listener the raw body.
     */
    public static void uploadFile(Activity context, final String url,
                                  Map<String, Object> map, final HttpCallback callback) {
        LogUtils.debugTagged("uploadfile", "当前线程：" + Thread.currentThread().getName());

        // A new client is created for each upload and then copied with a 50-second write timeout
        // before use.
        OkHttpClient client = new OkHttpClient();
        MultipartBody.Builder builder = new MultipartBody.Builder();
        //请求体
        builder.setType(MultipartBody.FORM);

        CommonParams.addCommonParamsAsObjects(map, context.getBaseContext());

        // 参与签名的非文件参数
        Map<String, Object> sortMap = new HashMap<>();

        // Null values are skipped entirely, so they are neither sent nor signed. A File value goes
        // out as a file part named after the file, with no media type, and is left out of the
        // signature. Every other value is sent and signed as its toString() text; for example,
        // {avatar: File, name: "a"} signs only name=a.
        for (String key : map.keySet()) {
            Object mapItem = map.get(key);
            if (mapItem != null) {
                if (mapItem instanceof File) {
                    File file = (File) mapItem;
                    builder.addFormDataPart(key, file.getName(), RequestBody.create(null, file));
                } else {

                    builder.addFormDataPart(key, mapItem.toString());
                    sortMap.put(key, mapItem.toString());
                }
            }
        }

        String nsign = "";
        try {
            // If SignUtil throws UnsupportedEncodingException, nsign stays empty and the request
            // is still sent with an empty _nsign header.
            nsign = SignUtil.signParams(sortMap);
        } catch (UnsupportedEncodingException e) {

        }
        MultipartBody requestBody = builder.build();
        //构建请求
        Request request = new Request.Builder().addHeader("_nversion", "default")
                .addHeader("_nsign", nsign).url(url)
                .post(requestBody)//参数
                .build();
        client = client.newBuilder()
                .writeTimeout(50, TimeUnit.SECONDS).build();
        Call call = client.newCall(request);
        // OkHttp runs these callbacks on a background thread, so callback must not touch views
        // directly. On failure the error is logged and callback is dismissed.
        call.enqueue(new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                LogUtils.debugTagged("uploadfile", "上传失败：" + e.getMessage());
                callback.onDismiss();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // OkHttp lets the body be read only once. Every HTTP status, error codes included,
                // reaches this point, and the body is passed to onSuccess as text.
                String responseData = response.body().string();
                LogUtils.debugTagged("uploadfile", "上传结果：" + responseData);
                try {
                    // A JSONException thrown by the callback is swallowed here; other runtime
                    // exceptions leave onResponse.
                    callback.onSuccess(responseData);
                } catch (JSONException e1) {
                }

            }
        });
    }


    /*
     * 回调返回结果
     */
    private static void notifyResult(HttpCallback resultListener, String message, Context ctx) {
        try {
            // Null and empty data both go to onFailure with that same value, so onFailure may
            // receive null. An exception thrown by either callback is logged, not rethrown.
            if (TextUtils.isEmpty(message)) {
                resultListener.onFailure(message);
            } else {
                resultListener.onSuccess(message);
            }
        } catch (Exception e) {
            LogUtils.errorDefaultTag("Exception" + e.getMessage());
        }
    }
}
