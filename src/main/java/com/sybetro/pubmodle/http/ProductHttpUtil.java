/*
 * Sends the app's HTTP requests through the loopj AsyncHttpClient and the afinal FinalHttp client,
 * adding a common set of app fields and an MD5 signature to each parameter set before it goes out.
 * Most public entry points show an optional LoadingDialog and call a private builder that changes
 * the caller's map in place, adding device, version, name, channel and sign entries. Response text
 * then goes to handleResponse, which passes a non-empty body to the caller's callback. Each
 * builder re-reads AppConfig into the static appConfig and writes its digest to the static
 * lastSign, so lastSign holds whichever signature was computed most recently. Failures dismiss the
 * dialog and log, and most entry points also show a retry toast; apart from onFinish in
 * baseGetWithFinish, the callback is never invoked on failure.
 */
package com.sybetro.pubmodle.http;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.sybetro.pubmodle.AppConfig;
import com.sybetro.pubmodle.LoadingDialog;
import com.sybetro.pubmodle.callback.ObjectCallback;
import com.sybetro.pubmodle.callback.SimpleCallback;
import com.sybetro.pubmodle.utils.AppChannelUtil;
import com.sybetro.pubmodle.utils.LogUtils;
import com.sybetro.pubmodle.wangyal.security.Md5Util;
import com.sybetro.pubmodle.utils.ParamSorter;
import com.sybetro.pubmodle.utils.SingleToast;
import com.sybetro.pubmodle.wangyal.security.AesHelper;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.MySSLSocketFactory;
import com.loopj.android.http.RequestParams;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import java.io.IOException;
import java.io.InputStream;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.UnrecoverableKeyException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProductHttpUtil {
    /**
     * AppConfig instance, re-fetched by every builder just before it reads the customer name,
     * bundle value, device id and remark fields, so those reads see the current singleton.
     */
    private static AppConfig appConfig;
    /**
     * Digest most recently computed by any builder or by buildFileParams; bbsPost reads it only to
     * log the signature that was placed into its parameters.
     */
    private static String lastSign;
    /**
     * Log tag shared by every request and response line written here.
     */
    private static final String TAG = "HttpUtilForProductModel";

    /**
     * Sends an encrypted GET: the caller's map is serialised by toJsonString, encrypted with
     * AesHelper and sent as the single field "v" beside "c"=0. The wrapper map, not the caller's
     * map, is then given the common fields and signed by buildPostParams, so params itself is left
     * unchanged.
     */
    public static  void get(final Context context, String url, HashMap<String, Object> params, final boolean show, final ObjectCallback listener) {

        // The dialog exists only when show is true and the activity is still alive; the later
        // dismiss checks rely on it being null otherwise. Context must be an Activity, because the
        // failure path casts it whatever show is.
        final LoadingDialog dialog = show && !((Activity) context).isFinishing() ? new LoadingDialog(context) : null;
        if (dialog != null) {
            dialog.show();
        }
        HashMap<String, Object> newParam = new HashMap<>();
        newParam.put("c", 0);
        // The signature computed below covers this encrypted text, not the plain parameters.
        newParam.put("v", AesHelper.getInstance().encrypt(toJsonString(params)));
        AsyncHttpClient client = new AsyncHttpClient();
        client.setSSLSocketFactory(SSLSocketFactory.getSocketFactory());
        // A 20000 ms timeout; baseGet uses 30000 and the long and URL variants use 60000.
        client.setTimeout(20000);
        // buildPostParams runs before the request starts, adding appDevice, version, name,
        // bundleName, channel, appUserId and sign to newParam.
        client.get(context, url, buildPostParams(newParam, context), new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                if (show && dialog != null && dialog.isShowing())
                    dialog.dismiss();
                // Bytes are decoded with the platform default charset, which is UTF-8 on Android.
                String str = new String(responseBody);
                Log.d(TAG, "baseGet-Output:" + str);
                handleResponse(listener, str, context);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                if (show && dialog != null && dialog.isShowing())
                    dialog.dismiss();

                if (error != null) {
                    if (error.getMessage() != null)
                        Log.d(TAG, "baseGet-error:" + error.getMessage());
                }
                // The toast is skipped once the activity is finishing, so no message appears for a
                // screen being closed.
                if (!((Activity) context).isFinishing()) {
                    SingleToast.show(context, "网络不稳定，请稍后重试！");
                }
            }
        });
    }

    /**
     * Uploads a multipart AjaxParams body with FinalHttp, after buildFileParams has added the
     * common fields and a signature that leaves out the file1, file2 and file3 parts.
     */
    public static void uploadFile(final Context context, String url, AjaxParams params, final boolean show, final ObjectCallback listener) {

        final LoadingDialog dialog = show && !((Activity) context).isFinishing() ? new LoadingDialog(context) : null;
        if (dialog != null) {
            dialog.show();
        }

        FinalHttp client = new FinalHttp();
        // Called for its side effect on params, which gains the common fields, a timestamp and
        // sign; the returned signing string is not used here.
        buildFileParams(params, context);
        Log.d(TAG, "fileUpload-Intput:" + url);
        // Timeout of 100000, far longer than the JSON requests, to leave room for large uploads.
        client.configTimeout(100000);
        client.post(url, params, new AjaxCallBack<Object>() {

            @Override
            public void onFailure(Throwable error, int errorNo, String strMsg) {
                Log.d(TAG, "fileUpload-strMsg:" + strMsg);
                super.onFailure(error, errorNo, strMsg);

                if (show && dialog != null && dialog.isShowing())
                    dialog.dismiss();
                if (!((Activity) context).isFinishing()) {
                    SingleToast.show(context, "网络不稳定，请稍后重试！");
                }
            }

            @Override
            public void onLoading(long count, long current) {
                Log.d(TAG, "fileUpload-onLoading");
                super.onLoading(count, current);
            }

            @Override
            public void onSuccess(Object t) {
                Log.d(TAG, "fileUpload-onSuccess:" + t.toString());
                super.onSuccess(t);
                if (show && dialog != null && dialog.isShowing())
                    dialog.dismiss();

                // The FinalHttp result object is turned into text with toString before the usual
                // empty-body check.
                handleResponse(listener, t.toString(), context);
            }
        });
    }

    /**
     * Posts the caller's parameters as a UTF-8 form body. Both buildJsonParams and
     * buildSignedQuery add fields to params first, and the later call overwrites sign with a
     * digest that also covers appUserId, so the form carries buildSignedQuery's signature.
     */
    public static void bbsPost(final Context context, final String url, HashMap<String, Object> params, final boolean show, final ObjectCallback listener) {

        try {
            // The JSON text is only written to the log; the request body is built from params
            // below.
            String json = buildJsonParams(params, context);
            // Its return value is ignored; the call is made for the appUserId and sign entries it
            // adds to params.
            buildSignedQuery(params, context);
            Log.d(TAG, "bbsPost-input:" + url + json + lastSign);

            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();

            for (String key : params.keySet()) {

                // Every value is turned into a string by concatenation, so a null value is sent as
                // the text "null".
                String s = "" + params.get(key);
                BasicNameValuePair valuePair = new BasicNameValuePair(key, s);

                nameValuePairs.add(valuePair);
            }
            UrlEncodedFormEntity formEntity = new UrlEncodedFormEntity
                    (nameValuePairs, "UTF-8");


            // postEntity handles the dialog and failure toast; this wrapper only logs the body and
            // forwards it through handleResponse.
            postEntity(context, url, formEntity, show, new ObjectCallback() {
                @Override
                public void onSuccess(Object object) {
                    Log.d(TAG, "bbsPost-Output " + object);
                    handleResponse(listener, object.toString(), context);
                }
            });

        } catch (Exception e) {
            Log.e(TAG, "bbsPost-error", e);
        }

    }

    /**
     * GET with a 60000 ms timeout, signed by buildSignedParams, which also adds the timestamp,
     * appUserId, userToken and token fields.
     */
    public static void getLongTimeout(final Context context, String url, HashMap<String, Object> params, final boolean show, final ObjectCallback listener) {

        // Unlike get, a dialog is always constructed and only shown when show holds, the activity
        // is alive and it is not already visible.
        final LoadingDialog dialog = new LoadingDialog(context);
        if (show && !((Activity) context).isFinishing() && dialog != null && !dialog.isShowing()) {
            dialog.show();
        }

        AsyncHttpClient client = new AsyncHttpClient();
        client.setSSLSocketFactory(SSLSocketFactory.getSocketFactory());
        client.setTimeout(60000);

        // This first call fills params and stores a sign entry. Because sign is removed from the
        // copy before hashing, the second call below reproduces the digest unless the seconds
        // timestamp has changed in between.
        buildSignedParams(params, context);
        LogUtils.logDebug(TAG, "baseGet-Intput:" + url);
        // The RequestParams from this second call, carrying its own sign, is what the request
        // sends.
        client.get(context, url, buildSignedParams(params, context), new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                if (show && dialog != null && dialog.isShowing())
                    dialog.dismiss();
                String str = new String(responseBody);
                Log.d(TAG, "baseGet-Output:" + str);
                handleResponse(listener, str, context);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                if (show && dialog != null && dialog.isShowing())
                    dialog.dismiss();

                if (error != null) {
                    if (error.getMessage() != null)
                        Log.d(TAG, "baseGet-error:" + error.getMessage());
                }
                if (!((Activity) context).isFinishing()) {
                    SingleToast.show(context, "网络不稳定，请稍后重试！");
                }
            }
        });

    }

    /**
     * Fetches a ready-made URL exactly as given, with no added fields and no signature, using a
     * 60000 ms timeout.
     */
    public static void getUrl(final Context context, String url, final boolean show, final ObjectCallback listener) {

        final LoadingDialog dialog = new LoadingDialog(context);
        if (show && !((Activity) context).isFinishing() && dialog != null && !dialog.isShowing()) {
            dialog.show();
        }

        AsyncHttpClient client = new AsyncHttpClient();
        client.setSSLSocketFactory(SSLSocketFactory.getSocketFactory());
        client.setTimeout(60000);

        Log.d(TAG, "baseGet-Intput:" + url);

        client.get(context, url, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                if (show && dialog != null && dialog.isShowing())
                    dialog.dismiss();
                String str = new String(responseBody);
                Log.d(TAG, "baseGet-Output:" + str);
                handleResponse(listener, str, context);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

                if (show && dialog != null && dialog.isShowing())
                    dialog.dismiss();

                if (error != null) {
                    if (error.getMessage() != null)
                        Log.d(TAG, "baseGet-error:" + error.getMessage());
                }

                if (!((Activity) context).isFinishing()) {
                    SingleToast.show(context, "网络不稳定，请稍后重试！");
                }
            }
        });


    }

    /**
     * Plain signed GET with a 30000 ms timeout; the common fields and sign are written into the
     * caller's map.
     */
    public static void baseGet(final Context context, String url, HashMap<String, Object> params, final boolean show, final ObjectCallback listener) {

        final LoadingDialog dialog = show && !((Activity) context).isFinishing() ? new LoadingDialog(context) : null;
        if (dialog != null) {
            dialog.show();
        }


        AsyncHttpClient client = new AsyncHttpClient();
        client.setSSLSocketFactory(SSLSocketFactory.getSocketFactory());
        client.setTimeout(30000);


        // buildSignedQuery adds the common fields and sign to params as a side effect; its query
        // text appears only in this log line.
        Log.d(TAG, "baseGet-Intput:" + url + buildSignedQuery(params, context));


        // buildPostParams adds the same fields again and recomputes sign, which matches the logged
        // one when none of the inputs has changed.
        client.get(context, url, buildPostParams(params, context), new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

                if (show && dialog != null && dialog.isShowing())
                    dialog.dismiss();
                String str = new String(responseBody);
                Log.d(TAG, "get-Output:" + str);
                handleResponse(listener, str, context);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
                          Throwable error) {

                if (show && dialog != null && dialog.isShowing())
                    dialog.dismiss();

                if (error != null) {
                    if (error.getMessage() != null)
                        Log.d(TAG, error.getMessage());
                }

                if (!((Activity) context).isFinishing()) {
                    SingleToast.show(context, "网络不稳定，请稍后重试！");
                }

            }


        });

    }

    /**
     * Shared POST for a prebuilt HttpEntity with a 20000 ms timeout; it owns the dialog and the
     * retry toast, so callers such as bbsPost need not handle them.
     */
    private static void postEntity(final Context context, String url, HttpEntity entity, final boolean show, final ObjectCallback listener) {

        AsyncHttpClient client = new AsyncHttpClient();
        client.setSSLSocketFactory(SSLSocketFactory.getSocketFactory());
        client.setTimeout(20000);

        final LoadingDialog dialog = show && !((Activity) context).isFinishing() ? new LoadingDialog(context) : null;
        if (dialog != null) {
            dialog.show();
        }

        client.post(context, url, entity, "utf-8", new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

                if (show && dialog != null && dialog.isShowing())
                    dialog.dismiss();
                String str = new String(responseBody);

                // A successful but empty body shows the retry toast through handleResponse instead
                // of calling the listener.
                handleResponse(listener, str, context);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
                          Throwable error) {
                if (show && dialog != null && dialog.isShowing())
                    dialog.dismiss();

                if (error != null) {
                    if (error.getMessage() != null)
                        Log.d(TAG, error.getMessage());
                }
                if (!((Activity) context).isFinishing()) {
                    SingleToast.show(context, "网络不稳定，请稍后重试！");
                }

            }
        });
    }

    /**
     * Adds the common fields to params, signs them and returns all entries, sign included, as JSON
     * text.
     */
    private static String buildJsonParams(HashMap<String, Object> params, Context context) {
        JSONObject object = new JSONObject();

        HashMap<String, Object> tmp = new HashMap<>();
        appConfig = AppConfig.getInstance();
        // params must not be null: the check skips only the added fields, and putAll on null
        // throws NullPointerException.
        if (params != null) {
            params.put("appDevice", "A");
            params.put("appVersion", AppChannelUtil.getVersionName(context));
            params.put("appName", appConfig.getCustomerName());
            params.put("bundleName", appConfig.getBankCardNo());
            String channel = AppChannelUtil.getChannel(context, "UMENG_CHANNEL");
            params.put("appChannel", TextUtils.isEmpty(channel) ? "test" : channel);
        }
        // The digest is computed over a copy so the exclusions below do not remove those keys from
        // the caller's map.
        tmp.putAll(params);
        // sign, sbSign and format are left out of the digest, so an already signed map can be
        // signed again and give the same result for the same inputs.
        if (tmp.containsKey("sign"))
            tmp.remove("sign");

        if (tmp.containsKey("sbSign"))
            tmp.remove("sbSign");

        if (tmp.containsKey("format"))
            tmp.remove("format");
        // Digest input is ParamSorter's query text, then "&", then the device id; if that text is
        // "a=1&b=2" and the device id is "D", the MD5 is taken of "a=1&b=2&D".
        lastSign = Md5Util.md5Default(ParamSorter.newInstance().buildSortedQuery(tmp) + "&" + appConfig.getDeviceId());
        params.put("sign", lastSign);

        Iterator<Map.Entry<String, Object>> entries = params.entrySet().iterator();
        try {
            while (entries.hasNext()) {
                Map.Entry<String, Object> entry = entries.next();
                // A JSONException stops the loop, and the object built so far is returned by the
                // fallback return below.
                object.put(entry.getKey(), entry.getValue());
            }
            return object.toString();

        } catch (JSONException e) {

        }

        return object.toString();

    }

    /**
     * Adds the common fields and a seconds timestamp to the multipart params and signs the
     * non-file parts. It returns the exact string that was hashed.
     */
    private static String buildFileParams(AjaxParams params, Context context) {
        HashMap<String, Object> tp = new HashMap<String, Object>();
        appConfig = AppConfig.getInstance();
        // params must not be null, because toString is called on it below whatever this check
        // finds.
        if (params != null) {
            params.put("deviceType", "A");
            params.put("appVersion", AppChannelUtil.getVersionName(context));
            params.put("appName", appConfig.getCustomerName());
            params.put("bundleName", appConfig.getBankCardNo());
            String channel = AppChannelUtil.getChannel(context, "UMENG_CHANNEL");
            params.put("appChannel", TextUtils.isEmpty(channel) ? "test" : channel);
            params.put("timestamp", "" + System.currentTimeMillis() / 1000L);
        }

        String allfile = params.toString();
        // The string form of params is split on "&" and the pieces are sorted as whole strings, so
        // the order of the signed content comes from this text sort, not from ParamSorter.
        String[] allfiles = allfile.split("&");
        Arrays.sort(allfiles);
        String filechange = "";
        // the file parts are left out of the signed content
        for (int i = 0; i < allfiles.length; i++) {
            // Any piece whose text contains file1, file2 or file3 anywhere, key or value, is
            // dropped from the digest.
            if (!allfiles[i].contains("file1") && !allfiles[i].contains("file2") && !allfiles[i].contains("file3")) {

                filechange += "&" + allfiles[i];
            }
        }
        // Drops the leading "&" added by the loop; for kept pieces "appName=x" and "deviceType=A"
        // this gives "appName=x&deviceType=A".
        String filestr = filechange.substring(1);
        // The device id is appended after one more "&" before hashing, matching the layout used by
        // the map builders.
        String filefirname = filestr + "&" + appConfig.getDeviceId();
        lastSign = Md5Util.md5Default(filefirname);
        params.put("sign", lastSign);
        return filefirname;


    }

    /**
     * Builds single-quoted object text from the map, quoting and escaping both keys and values;
     * {k=it's} becomes {'k':'it\'s'}, and an empty map gives "{}". Entry order follows HashMap
     * iteration.
     */
    private static String toJsonString(HashMap paramsMap) {
        Iterator<Map.Entry<String, String>> entries = paramsMap.entrySet().iterator();
        String jsonString = "{";
        String suffix = ",";
        while (entries.hasNext()) {
            Map.Entry entry = entries.next();
            jsonString += "'" + escapeQuoted(entry.getKey()) + "':";
            jsonString += "'" + escapeQuoted(entry.getValue()) + "'" + suffix;
        }
        // Only the comma after the final entry is removed; with no entries nothing was appended
        // and the braces close directly.
        if (jsonString.endsWith(suffix)) {
            jsonString = jsonString.substring(0, jsonString.lastIndexOf(suffix));
        }
        jsonString += "}";
        return jsonString;
    }

    /**
     * Backslashes are doubled before quotes are escaped; the reverse order would double the
     * backslash just added in front of each quote. For a\b'c the result is a\\b\'c, and a null
     * value becomes "null".
     */
    private static String escapeQuoted(Object value) {
        return String.valueOf(value).replace("\\", "\\\\").replace("'", "\\'");
    }


    private static RequestParams toRequestParams(HashMap<String, Object> params) {
        RequestParams result = new RequestParams();
        Iterator<Map.Entry<String, Object>> entries = params.entrySet().iterator();
        while (entries.hasNext()) {
            Map.Entry<String, Object> entry = entries.next();
            result.put(entry.getKey(), entry.getValue());
        }
        return result;
    }

    private static String buildQueryString(HashMap<String, Object> params) {
        String str = "?";
        Iterator<Map.Entry<String, Object>> entries = params.entrySet().iterator();
        while (entries.hasNext()) {
            Map.Entry<String, Object> entry = entries.next();
            String key = entry.getKey();
            String val = "" + entry.getValue();
            if (entries.hasNext()) {
                str += key + "=" + val + "&";
            } else {
                str += key + "=" + val;
            }
        }
        return str;
    }


    /**
     * Public signer used by getLongTimeout and postWithParams. It writes deviceType, a seconds
     * timestamp, appUserId, userToken and token into the caller's map, then returns every entry,
     * sign included, as RequestParams.
     */
    public static RequestParams buildSignedParams(HashMap<String, Object> params, Context context) {
        RequestParams result = new RequestParams();
        HashMap<String, Object> tmp = new HashMap<>();
        appConfig = AppConfig.getInstance();
        if (params != null) {
            params.put("deviceType", "A");
            params.put("appVersion", AppChannelUtil.getVersionName(context));
            params.put("appName", appConfig.getCustomerName());
            params.put("bundleName", appConfig.getBankCardNo());
            String channel = AppChannelUtil.getChannel(context, "UMENG_CHANNEL");
            params.put("appChannel", TextUtils.isEmpty(channel) ? "test" : channel);
            // Seconds since the epoch, stored as a Long; the file builders store the same value as
            // a String.
            params.put("timestamp", System.currentTimeMillis() / 1000);
            params.put("appUserId", appConfig.getRemark());
            params.put("userToken", appConfig.getRemarkText());
            // token and userToken are both filled from the same config value.
            params.put("token", appConfig.getRemarkText());
        }
        tmp.putAll(params);
        if (tmp.containsKey("sign"))
            tmp.remove("sign");

        if (tmp.containsKey("sbSign"))
            tmp.remove("sbSign");

        if (tmp.containsKey("format"))
            tmp.remove("format");

        // The same digest rule as buildJsonParams: sign, sbSign and format are excluded, then "&"
        // and the device id are appended before hashing.
        lastSign = Md5Util.md5Default(ParamSorter.newInstance().buildSortedQuery(tmp) + "&" + appConfig.getDeviceId());
        params.put("sign", lastSign);

        Iterator<Map.Entry<String, Object>> entries = params.entrySet().iterator();
        while (entries.hasNext()) {
            Map.Entry<String, Object> entry = entries.next();
            result.put(entry.getKey(), entry.getValue());
        }

        return result;
    }

    /**
     * Signer behind get, baseGet, basePost and baseGetWithFinish. It uses the appDevice key and
     * adds appUserId but no timestamp or token, so its signatures differ from buildSignedParams
     * for the same input.
     */
    private static RequestParams buildPostParams(HashMap<String, Object> params, Context context) {
        RequestParams result = new RequestParams();
        HashMap<String, Object> tmp = new HashMap<>();
        appConfig = AppConfig.getInstance();
        if (params != null) {
            params.put("appDevice", "A");
            params.put("appVersion", AppChannelUtil.getVersionName(context));
            params.put("appName", appConfig.getCustomerName());
            params.put("bundleName", appConfig.getBankCardNo());
            String channel = AppChannelUtil.getChannel(context, "UMENG_CHANNEL");
            params.put("appChannel", TextUtils.isEmpty(channel) ? "test" : channel);
            params.put("appUserId", appConfig.getRemark());

        }
        // params must not be null; the null check guards only the added fields.
        tmp.putAll(params);
        if (tmp.containsKey("sign"))
            tmp.remove("sign");

        if (tmp.containsKey("sbSign"))
            tmp.remove("sbSign");

        if (tmp.containsKey("format"))
            tmp.remove("format");
        lastSign = Md5Util.md5Default(ParamSorter.newInstance().buildSortedQuery(tmp) + "&" + appConfig.getDeviceId());
        params.put("sign", lastSign);

        // Every entry, including the new sign, is copied into the RequestParams that is sent.
        Iterator<Map.Entry<String, Object>> entries = params.entrySet().iterator();
        while (entries.hasNext()) {
            Map.Entry<String, Object> entry = entries.next();
            result.put(entry.getKey(), entry.getValue());
        }

        return result;
    }

    /**
     * Adds the same fields and signature as buildPostParams to params and also returns them as
     * "?key=value&..." text in HashMap order.
     */
    private static String buildSignedQuery(HashMap<String, Object> params, Context context) {
        String str = "?";
        HashMap<String, Object> tmp = new HashMap<>();
        appConfig = AppConfig.getInstance();
        if (params != null) {
            params.put("appDevice", "A");
            params.put("appVersion", AppChannelUtil.getVersionName(context));
            params.put("appName", appConfig.getCustomerName());
            params.put("bundleName", appConfig.getBankCardNo());
            String channel = AppChannelUtil.getChannel(context, "UMENG_CHANNEL");
            params.put("appChannel", TextUtils.isEmpty(channel) ? "test" : channel);
            params.put("appUserId", appConfig.getRemark());
        }

        tmp.putAll(params);
        if (tmp.containsKey("sign"))
            tmp.remove("sign");

        if (tmp.containsKey("sbSign"))
            tmp.remove("sbSign");

        if (tmp.containsKey("format"))
            tmp.remove("format");
        lastSign = Md5Util.md5Default(ParamSorter.newInstance().buildSortedQuery(tmp) + "&" + appConfig.getDeviceId());

        params.put("sign", lastSign);

        // The "&" is appended only while more entries follow, so {a=1, b=2} gives "?a=1&b=2"; an
        // empty map would give "?", but the added fields mean there are always entries.
        Iterator<Map.Entry<String, Object>> entries = params.entrySet().iterator();
        while (entries.hasNext()) {
            Map.Entry<String, Object> entry = entries.next();
            String key = entry.getKey();
            // Values are concatenated as they are, with no URL encoding.
            String val = "" + entry.getValue();
            if (entries.hasNext()) {
                str += key + "=" + val + "&";
            } else {
                str += key + "=" + val;
            }
        }
        return str;
    }

    private static String buildJsonWithDetail(HashMap<String, Object> params, List<HashMap<String, Object>> detail) {
        JSONObject object = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        JSONObject objDetail = null;
        Iterator<Map.Entry<String, Object>> entries = params.entrySet().iterator();
        try {
            while (entries.hasNext()) {
                Map.Entry<String, Object> entry = entries.next();
                object.put(entry.getKey(), entry.getValue());
            }

            if (detail != null) {
                for (int i = 0; i < detail.size(); i++) {
                    Iterator<Map.Entry<String, Object>> entriesDetail = detail.get(i).entrySet().iterator();
                    JSONObject dt = new JSONObject();
                    while (entriesDetail.hasNext()) {
                        Map.Entry<String, Object> entry = entriesDetail.next();
                        dt.put(entry.getKey(), entry.getValue());
                    }
                    jsonArray.put(i, dt);
                }

                object.put("detail", jsonArray);
            }

            objDetail = new JSONObject();
            objDetail.put("jsonString", object);

        } catch (JSONException e) {
        }

        return objDetail.toString();
    }

    private static MySSLSocketFactory createSslClient(Context context) {
        MySSLSocketFactory sf = null;
        try {
            InputStream cer = context.getAssets().open("https.cer");
            CertificateFactory cf = CertificateFactory.getInstance("X.509");
            Certificate ca = cf.generateCertificate(cer);
            KeyStore keyStore = KeyStore.getInstance("PKCS12", "BC");
            keyStore.load(null, null);
            keyStore.setCertificateEntry("trust", ca);
            sf = new MySSLSocketFactory(keyStore);

            Scheme https = new Scheme("https", sf, 443);
            HttpClient client = new DefaultHttpClient();
            client.getConnectionManager().getSchemeRegistry().register(https);
        } catch (NoSuchProviderException e) {
        } catch (KeyStoreException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (CertificateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (UnrecoverableKeyException e) {
            e.printStackTrace();
        } catch (KeyManagementException e) {
        }
        return sf;
    }

    /**
     * Routes every successful response: a non-empty body goes to listener.onSuccess, an empty or
     * null body shows the retry toast. Exceptions thrown by the listener are caught and logged so
     * they do not reach the HTTP library's handler.
     */
    private static void handleResponse(ObjectCallback listener, String str, Context context) {
        try {
            if (!TextUtils.isEmpty(str)) {
                listener.onSuccess(str);
            } else {
                SingleToast.show(context, "网络不稳定，请稍后重试！");
            }
        } catch (Exception e) {
            Log.e(TAG, "handleResponse-error", e);
        }


    }

    /**
     * Signed POST through buildSignedParams with a 20000 ms timeout, sending the fields as
     * RequestParams instead of a form entity.
     */
    public static void postWithParams(final Context context, String url, HashMap<String, Object> params, final boolean show, final ObjectCallback listener) {

        final LoadingDialog dialog = show && !((Activity) context).isFinishing() ? new LoadingDialog(context) : null;
        if (dialog != null) {
            dialog.show();
        }

        AsyncHttpClient client = new AsyncHttpClient();
        client.setSSLSocketFactory(SSLSocketFactory.getSocketFactory());
        // This call stores a sign in params; the second call below recomputes it and its result is
        // the one sent.
        buildSignedParams(params, context);
        Log.d(TAG, "baseGet-Intput:" + url);
        client.setTimeout(20000);
        client.post(context, url, buildSignedParams(params, context), new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

                if (show && dialog != null && dialog.isShowing())
                    dialog.dismiss();
                String str = new String(responseBody);
                Log.d(TAG, "basePost-Output:" + str);
                handleResponse(listener, str, context);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
                          Throwable error) {

                if (show && dialog != null && dialog.isShowing())
                    dialog.dismiss();

                // On failure this method only dismisses the dialog and logs; no toast is shown and
                // the listener is not called.
                if (error != null) {
                    if (error.getMessage() != null)
                        Log.d(TAG, "basePost-error:" + error.getMessage());
                }
            }

        });


    }


    /**
     * Signed POST through buildPostParams with a 20000 ms timeout; on failure it only dismisses
     * the dialog and logs, with no toast.
     */
    public static void basePost(final Context context, String url, HashMap<String, Object> params, final boolean show, final ObjectCallback listener) {

        final LoadingDialog dialog = show && !((Activity) context).isFinishing() ? new LoadingDialog(context) : null;
        if (dialog != null) {
            dialog.show();
        }


        AsyncHttpClient client = new AsyncHttpClient();
        client.setSSLSocketFactory(SSLSocketFactory.getSocketFactory());

        // buildSignedQuery runs while the log text is built, so params already hold the common
        // fields and a sign before buildPostParams signs them again.
        Log.d(TAG, "baseGet-Intput:" + url + buildSignedQuery(params, context));
        client.setTimeout(20000);
        client.post(context, url, buildPostParams(params, context), new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

                if (show && dialog != null && dialog.isShowing())
                    dialog.dismiss();
                String str = new String(responseBody);
                Log.d(TAG, "baseGet-Output:" + str);
                handleResponse(listener, str, context);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
                          Throwable error) {

                if (show && dialog != null && dialog.isShowing())
                    dialog.dismiss();

                if (error != null) {
                    if (error.getMessage() != null)
                        Log.d(TAG, "baseGet-error:" + error.getMessage());
                }
            }

        });


    }

    /**
     * Signed GET like baseGet with a 20000 ms timeout. The extra onFinish call happens only on
     * failure, so callers see it only when the request fails.
     */
    public static void baseGetWithFinish(final Context context, String url, HashMap<String, Object> params, final boolean show, final SimpleCallback listener) {

        final LoadingDialog dialog = show && !((Activity) context).isFinishing() ? new LoadingDialog(context) : null;
        if (dialog != null) {
            dialog.show();
        }


        AsyncHttpClient client = new AsyncHttpClient();
        client.setSSLSocketFactory(SSLSocketFactory.getSocketFactory());
        client.setTimeout(20000);
        Log.d(TAG, "baseGet-Intput:" + url + buildSignedQuery(params, context));

        client.get(context, url, buildPostParams(params, context), new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

                if (show && dialog != null && dialog.isShowing())
                    dialog.dismiss();
                String str = new String(responseBody);
                Log.d(TAG, "baseGet-Output:" + str);
                // A SimpleCallback is accepted where an ObjectCallback is expected, so success
                // goes through the same empty-body check as the other requests.
                handleResponse(listener, str, context);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
                          Throwable error) {

                if (show && dialog != null && dialog.isShowing())
                    dialog.dismiss();
                // onFinish runs before the error is logged and before the toast, and whether or
                // not the activity is finishing.
                listener.onFinish();
                if (error != null) {
                    if (error.getMessage() != null)
                        Log.d(TAG, "baseGet-error:" + error.getMessage());
                }
                if (!((Activity) context).isFinishing()) {
                    SingleToast.show(context, "网络不稳定，请稍后重试！");
                }
            }
        });


    }

    /*
    *文件上传
    * */
    public static void uploadFiles(final Context context, String url, AjaxParams params, final boolean show, final ObjectCallback listener) {

        // Uploads multipart params like uploadFile, but signs them inline with a broader filter
        // and sets Apache's default SSL socket factory on the client.
        final LoadingDialog dialog = show && !((Activity) context).isFinishing() ? new LoadingDialog(context) : null;
        if (dialog != null) {
            dialog.show();
        }

        FinalHttp client = new FinalHttp();
        client.configSSLSocketFactory(SSLSocketFactory.getSocketFactory());
        client.configTimeout(100000);
        appConfig = AppConfig.getInstance();
        // params must not be null, because its toString is read right after this block.
        if (params != null) {
            params.put("deviceType", "A");
            params.put("appVersion", AppChannelUtil.getVersionName(context));
            params.put("appName", appConfig.getCustomerName());
            params.put("bundleName", appConfig.getBankCardNo());
            String channel = AppChannelUtil.getChannel(context, "UMENG_CHANNEL");
            params.put("appChannel", TextUtils.isEmpty(channel) ? "test" : channel);
            params.put("timestamp", "" + System.currentTimeMillis() / 1000L);
        }
        String allfile = params.toString();
        String[] allfiles = allfile.split("&");
        Arrays.sort(allfiles);
        String filechange = "";
        for (int i = 0; i < allfiles.length; i++) {
            // Any piece containing "file" or "File" anywhere is left out, a wider rule than
            // buildFileParams, so a field such as profileName would also be dropped from the
            // digest.
            if (!allfiles[i].contains("file") && !allfiles[i].contains("File")) {

                filechange += "&" + allfiles[i];
            }

        }
        Log.d(TAG, "---file---" + filechange);
        // Strips the leading "&"; this is safe only while at least one piece survives the filter,
        // which the added common fields provide.
        String filestr = filechange.substring(1);
        String filefirname = filestr + "&" + appConfig.getDeviceId();
        // Unlike buildFileParams, this signature is placed into params but not stored in lastSign.
        params.put("sign", Md5Util.md5Default(filefirname));

        client.post(url, params, new AjaxCallBack<Object>() {

            @Override
            public void onLoading(long count, long current) {
                Log.d(TAG, "fileUpload-onLoading");
                super.onLoading(count, current);
            }

            @Override
            public void onSuccess(Object t) {
                Log.d(TAG, "fileUpload-onSuccess:" + t.toString());
                super.onSuccess(t);
                if (show && dialog != null && dialog.isShowing())
                    dialog.dismiss();

                handleResponse(listener, t.toString(), context);
            }


            @Override
            public void onFailure(Throwable error, int errorNo, String strMsg) {
                Log.d(TAG, "fileUpload-strMsg:" + strMsg);
                super.onFailure(error, errorNo, strMsg);

                if (show && dialog != null && dialog.isShowing())
                    dialog.dismiss();

                if (!((Activity) context).isFinishing()) {
                    SingleToast.show(context, "网络不稳定，请稍后重试！");
                }
            }
        });
    }

}
