/*
 * Sends HTTP GET and POST requests and multipart uploads through AsyncHttpClient and FinalHttp,
 * optionally showing a LoadingDialog while waiting. Non-empty response text is passed to a
 * callback through deliverResult. Before sending, the build helpers add appDevice, appVersion,
 * appName and appChannel to the caller's own map, changing it in place. They also compute an MD5
 * signature over the sorted parameters plus the default app key and store it in the static sign
 * field, so a build helper must run before any method adds the X-XYGJ-SIGN header. Context is cast
 * to Activity to check isFinishing, so callers pass an Activity.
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
import com.sybetro.pubmodle.wangyal.security.Md5Util;
import com.sybetro.pubmodle.utils.ParamSorter;
import com.sybetro.pubmodle.utils.SingleToast;
import com.sybetro.pubmodle.utils.TimeUtils;
import com.sybetro.pubmodle.wangyal.security.AesHelper;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.MySSLSocketFactory;
import com.loopj.android.http.RequestParams;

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
import java.util.Map.Entry;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HttpUtil {

	/**
	 * Every call to buildJsonBody, buildFileParams, buildRequestParams or buildQueryString
	 * overwrites this value, and the header-setting methods send whatever value is current when
	 * they add X-XYGJ-SIGN.
	 */
	private static String sign;
	private static final String TAG = "HttpUtil";

	/**
	 * The caller's params are not sent directly. They become a single-quoted JSON-like string,
	 * which is AES-encrypted into "v" and sent with "c" set to 0 as GET parameters.
	 * buildRequestParams adds the app keys to postMap, not to params, and stores a sign, though
	 * this method adds no signature headers.
	 */
	public static void getJson(final Context context, final String url, HashMap<String, Object> params, final boolean showDialog, final ObjectCallback callback) {
		// A dialog is only created when requested and the Activity is not finishing; otherwise it
		// stays null and the handlers skip dismissing it.
		final LoadingDialog dialog = showDialog && !((Activity) context).isFinishing() ? new LoadingDialog(context) : null;
		if(dialog != null){
			dialog.show();
		}
		
		HashMap<String, Object> postMap = new HashMap<String, Object>();
		postMap.put("c", 0);
		// formatMapAsJson calls keySet on params, so params must be non-null here.
		postMap.put("v", AesHelper.getInstance().encrypt(formatMapAsJson(params)));
		
		AsyncHttpClient client = new AsyncHttpClient();
		// Timeout of 20000 ms, that is 20 seconds.
		client.setTimeout(20000);
		client.get(context, url, HttpUtil.buildRequestParams(postMap, context), new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				if(showDialog && dialog != null && dialog.isShowing())
					dialog.dismiss();
				// Decodes the body with the platform default charset before handing it on.
				String output = new String(responseBody);
				Log.d(TAG, "baseGet-Output:" + output);
				deliverResult(callback, output, context);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				if(showDialog && dialog != null && dialog.isShowing())
					dialog.dismiss();
				if(error != null && error.getMessage() != null){
					Log.d(TAG, "baseGet-error:" + error.getMessage());
				}
				// The toast is skipped once the Activity is finishing, so a closing screen gets no
				// message.
				if(!((Activity) context).isFinishing())
					SingleToast.show(context, "网络不稳定，请稍后重试！");
			}
		});
	}
	
	/**
	 * Posts multipart AjaxParams through FinalHttp with the signing headers and a timeout of
	 * 100000. On success, the result object's toString is passed to deliverResult.
	 */
	public static void uploadFile(final Context context, final String url, final AjaxParams params, final boolean showDialog, final ObjectCallback callback) {
		final LoadingDialog dialog = showDialog && !((Activity) context).isFinishing() ? new LoadingDialog(context) : null;
		if(dialog != null){
			dialog.show();
		}
		FinalHttp finalHttp = new FinalHttp();
		// building the logged parameter string also computes the request signature
		Log.d(TAG, "fileUpload-Intput:" + url + "---->" + HttpUtil.buildFileParams(params, context));
		finalHttp.addHeader("X-XYGJ-APPID","YOUR_APP_ID");
		// The timestamp header and its signature must come from this one local value, or the two
		// headers would not match.
		String timestamp = TimeUtils.getTimestamp();
		finalHttp.addHeader("X-XYGJ-TIMESTAMP", timestamp);
		// Signs the timestamp, the app id literal and the default app key joined with '&'. For a
		// timestamp T, the hashed text is T, then &, the id, & and the key.
		finalHttp.addHeader("X-XYGJ-TIMESTAMP-SIGN", Md5Util.md5Default(timestamp + "&YOUR_APP_ID&" + AppConfig.getDefaultAppKey()));
		// Reads the sign that buildFileParams stored during the log call above.
		finalHttp.addHeader("X-XYGJ-SIGN",sign);
		finalHttp.addHeader("X-XYGJ-SIGNVERSION","1");
		finalHttp.configCharset("utf-8");
		finalHttp.configTimeout(100000);
		finalHttp.post(url, params, new AjaxCallBack<Object>() {

			@Override
			public void onFailure(Throwable t, int errorNo,
					String strMsg) {
				Log.d(TAG, "fileUpload-strMsg:" + strMsg);
				super.onFailure(t, errorNo, strMsg);
				if(showDialog && dialog != null && dialog.isShowing())
					dialog.dismiss();
				if(!((Activity) context).isFinishing())
					SingleToast.show(context, "网络不稳定，请稍后重试！");
			}

			@Override
			public void onLoading(long count, long current) {
				Log.d(TAG, "fileUpload-onLoading");
				super.onLoading(count, current);
			}

			@Override
			public void onSuccess(Object t) {
				// t must be non-null here, because toString is called on it twice.
				Log.d(TAG, "fileUpload-onSuccess:" + t.toString());
				super.onSuccess(t);
				if(showDialog && dialog != null && dialog.isShowing())
					dialog.dismiss();
				deliverResult(callback, t.toString(), context);
			}
		});
	}

	/**
	 * Sends params as a URL-encoded UTF-8 form through postEntity, which adds the signing headers.
	 * buildJsonBody adds the app keys and sets sign, and its JSON result only goes into the log.
	 * buildQueryString then recomputes sign from the same extended map. Any exception while
	 * building the form is caught and ignored, so no request is sent and callback is never called.
	 */
	@SuppressWarnings("deprecation")
	public static void postForm(final Context context, final String url, HashMap<String, Object> params, final boolean showDialog, final ObjectCallback callback) {
		try {
			String input=buildJsonBody(params, context);
			buildQueryString(params, context);
			Log.d(TAG, "bbsPost-input:" + url + input + sign);
			List<BasicNameValuePair> form = new ArrayList<BasicNameValuePair>();  
            for(String key : params.keySet()){  
                // Concatenating with an empty string turns a null value into the text "null"
                // instead of failing.
                String value = "" + params.get(key);  
                form.add(new BasicNameValuePair(key, value));  
            }  
            HttpEntity entity = new UrlEncodedFormEntity(form, "UTF-8");
			// The wrapper logs and passes the text through deliverResult a second time. An empty
			// response therefore stops in postEntity's deliverResult with a toast and never
			// reaches this wrapper.
			postEntity(context, url, entity, showDialog, new ObjectCallback() {
				@Override
				public void onSuccess(Object t) {
					Log.d(TAG, "bbsPost-Output " + t);
					deliverResult(callback, t.toString(), context);
				}
			});
		} catch (Exception e) {
		}
	}

	/**
	 * The same signed GET as getQuick, but with a timeout of 300000 ms, that is five minutes.
	 */
	public static void getLongTimeout(final Context context, final String url, HashMap<String, Object> params, final boolean showDialog, final ObjectCallback callback) {
		// The dialog is local, so these handlers dismiss only their own dialog.
		final LoadingDialog dialog = new LoadingDialog(context);
		if(showDialog && !((Activity) context).isFinishing() && dialog != null && !dialog.isShowing()){
			dialog.show();
		}
		AsyncHttpClient client = new AsyncHttpClient();
		client.setTimeout(300000);
		// This log call is needed: buildQueryString adds the app keys and sets sign, which the
		// X-XYGJ-SIGN header below reads.
		Log.d(TAG, "baseGet-Intput:" + url + HttpUtil.buildQueryString(params, context));
		client.addHeader("X-XYGJ-APPID","YOUR_APP_ID");
		String timestamp = TimeUtils.getTimestamp();
		client.addHeader("X-XYGJ-TIMESTAMP", timestamp);
		client.addHeader("X-XYGJ-TIMESTAMP-SIGN", Md5Util.md5Default(timestamp + "&YOUR_APP_ID&" + AppConfig.getDefaultAppKey()));
		client.addHeader("X-XYGJ-SIGN",sign);
		client.addHeader("X-XYGJ-SIGNVERSION","1");
		// buildRequestParams puts the same keys again and recomputes sign after the header was
		// added, so the header keeps the value from buildQueryString.
		client.get(context, url, HttpUtil.buildRequestParams(params, context), new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				if(showDialog && dialog != null && dialog.isShowing())
					dialog.dismiss();
				String output = new String(responseBody);
				Log.d(TAG, "baseGet-Output:" + output);
				deliverResult(callback, output, context);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				if(showDialog && dialog != null && dialog.isShowing())
					dialog.dismiss();
				if(error != null && error.getMessage() != null){
					Log.d(TAG, "baseGet-error:" + error.getMessage());
				}
				if(!((Activity) context).isFinishing())
					SingleToast.show(context, "网络不稳定，请稍后重试！");
			}
		});
	}

	/**
	 * Request without parameters.
	 */
	public static void getSimple(final Context context, final String url, final boolean showDialog, final ObjectCallback callback) {
		// The dialog is created in every case but shown only on request. No app keys, signature or
		// headers are added; the URL is requested as given, with a 60 second timeout.
		final LoadingDialog dialog = new LoadingDialog(context);
		if(showDialog && !((Activity) context).isFinishing() && dialog != null && !dialog.isShowing()){
			dialog.show();
		}
		AsyncHttpClient client = new AsyncHttpClient();
		client.setTimeout(60000);
		Log.d(TAG, "baseGet-Intput:" + url);
		client.get(context, url, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				if(showDialog && dialog != null && dialog.isShowing())
					dialog.dismiss();
				String output = new String(responseBody);
				Log.d(TAG, "baseGet-Output:" + output);
				deliverResult(callback, output, context);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				if(showDialog && dialog != null && dialog.isShowing())
					dialog.dismiss();
				if(error != null && error.getMessage() != null){
					Log.d(TAG, "baseGet-error:" + error.getMessage());
				}
				if(!((Activity) context).isFinishing())
					SingleToast.show(context, "网络不稳定，请稍后重试！");
			}
		});
	}

	/**
	 * A signed GET with a 30 second timeout. The log line computes sign, the five X-XYGJ headers
	 * carry it with a fresh timestamp, and the request parameters are the caller's map with the
	 * app keys added.
	 */
	public static void getQuick(final Context context, final String url, HashMap<String, Object> params, final boolean showDialog, final ObjectCallback callback) {
		final LoadingDialog dialog = showDialog && !((Activity) context).isFinishing() ? new LoadingDialog(context) : null;
		if(dialog != null){
			dialog.show();
		}
		AsyncHttpClient client = new AsyncHttpClient();
		client.setTimeout(30000);
		// Like the other signed GETs, this log line must stay before the headers, because building
		// the string sets sign.
		Log.d(TAG, "baseGet-Intput:" + url + HttpUtil.buildQueryString(params, context));
		client.addHeader("X-XYGJ-APPID","YOUR_APP_ID");
		String timestamp = TimeUtils.getTimestamp();
		client.addHeader("X-XYGJ-TIMESTAMP", timestamp);
		client.addHeader("X-XYGJ-TIMESTAMP-SIGN", Md5Util.md5Default(timestamp + "&YOUR_APP_ID&" + AppConfig.getDefaultAppKey()));
		client.addHeader("X-XYGJ-SIGN",sign);
		client.addHeader("X-XYGJ-SIGNVERSION","1");
		client.get(context, url, HttpUtil.buildRequestParams(params, context), new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				if(showDialog && dialog != null && dialog.isShowing())
					dialog.dismiss();
				String output = new String(responseBody);
				Log.d(TAG, "get-Output:" + output);
				deliverResult(callback, output, context);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				if(showDialog && dialog != null && dialog.isShowing())
					dialog.dismiss();
				if(error != null && error.getMessage() != null){
					Log.d(TAG, error.getMessage());
				}
				if(!((Activity) context).isFinishing())
					SingleToast.show(context, "网络不稳定，请稍后重试！");
			}
		});
	}

	/**
	 * Posts a prepared entity with the signing headers. It computes no signature itself and sends
	 * whatever the static sign holds, so the caller must set sign first, as postForm does.
	 */
	private static void postEntity(final Context context, String url, HttpEntity entity, final boolean showDialog, final ObjectCallback callback) {
		AsyncHttpClient client = new AsyncHttpClient();
		client.setTimeout(20000);
		final LoadingDialog dialog = showDialog && !((Activity) context).isFinishing() ? new LoadingDialog(context) : null;
		if(dialog != null){
			dialog.show();
		}
		client.addHeader("X-XYGJ-APPID","YOUR_APP_ID");
		String timestamp = TimeUtils.getTimestamp();
		client.addHeader("X-XYGJ-TIMESTAMP", timestamp);
		client.addHeader("X-XYGJ-TIMESTAMP-SIGN", Md5Util.md5Default(timestamp + "&YOUR_APP_ID&" + AppConfig.getDefaultAppKey()));
		client.addHeader("X-XYGJ-SIGN",sign);
		client.addHeader("X-XYGJ-SIGNVERSION","1");
		client.post(context, url, entity, "utf-8", new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				if(showDialog && dialog != null && dialog.isShowing())
					dialog.dismiss();
				String output = new String(responseBody);
				deliverResult(callback, output, context);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				if(showDialog && dialog != null && dialog.isShowing())
					dialog.dismiss();
				if(error != null && error.getMessage() != null){
					Log.d(TAG, error.getMessage());
				}
				if(!((Activity) context).isFinishing())
					SingleToast.show(context, "网络不稳定，请稍后重试！");
			}
		});
	}

	/**
	 * Adds the four app keys to params in place, signs every key except sign, sbSign and format,
	 * and returns params as a JSON object string. For example, {id=5} gains appDevice=A,
	 * appVersion, appName=xnxy and appChannel. The text that is hashed is ParamSorter's query of
	 * that map, then &, then the app key.
	 */
	private static String buildJsonBody(HashMap<String, Object> params, Context context) {
		JSONObject json = new JSONObject();
		Map<String, Object> signMap = new HashMap<String, Object>();
		if(params != null){
			params.put("appDevice", "A");
			params.put("appVersion", AppChannelUtil.getVersionName(context));
			params.put("appName", "xnxy");

			String channel = AppChannelUtil.getChannel(context, "UMENG_CHANNEL");
			// An empty or missing channel is sent as "test".
			params.put("appChannel", TextUtils.isEmpty(channel) ? "test" : channel);
		}
		// params must be non-null here, since putAll and the JSON loop read it outside the guard.
		signMap.putAll(params);
		// Only the copy loses these keys, so they stay in the sent data but are left out of the
		// signature.
		if(signMap.containsKey("sign")){
			signMap.remove("sign");
		}
		if(signMap.containsKey("sbSign")){
			signMap.remove("sbSign");
		}
		if(signMap.containsKey("format")){
			signMap.remove("format");
		}
		sign = Md5Util.md5Default(new StringBuilder(
				ParamSorter.newInstance().buildSortedQuery(signMap)).append("&")
				.append(AppConfig.getDefaultAppKey()).toString());
		try {
			for (Iterator<Entry<String, Object>> it = params.entrySet().iterator(); it.hasNext();) {
				Entry<String, Object> entry = it.next();
				json.put(entry.getKey(), entry.getValue());
			}
		} catch (JSONException e) {
		}
		return json.toString();
	}

	/**
	 * Signs multipart parameters from their string form rather than from a map. The app keys are
	 * added to ajaxParams in place first.
	 */
	private static String buildFileParams(AjaxParams ajaxParams, Context context) {
		String temp = "";
		Map<String, Object> params = new HashMap<String, Object>();
		if(ajaxParams != null){
			ajaxParams.put("appDevice", "A");
			ajaxParams.put("appVersion", AppChannelUtil.getVersionName(context));
			ajaxParams.put("appName", "xnxy");
			String channel = AppChannelUtil.getChannel(context, "UMENG_CHANNEL");
			ajaxParams.put("appChannel", TextUtils.isEmpty(channel) ? "test" : channel);
		}
		// ajaxParams must be non-null. Its string form is split on & into pieces, which are sorted
		// as whole strings.
		String[] paramStrs = ajaxParams.toString().split("&");
		Arrays.sort(paramStrs);
		// file parts are left out of the signature
		for (int i = 0; i < paramStrs.length; i++) {
			// The test is a substring match on the whole piece, so any key or value containing
			// file1, file2 or file3 is also left out.
			if(!paramStrs[i].contains("file1") && !paramStrs[i].contains("file2") && !paramStrs[i].contains("file3"))
				temp += "&" + paramStrs[i];
		}
		// Removes the leading &. For example, pieces a=1 and b=2 give &a=1&b=2, then a=1&b=2, then
		// a=1&b=2& followed by the app key before MD5.
		temp = temp.substring(1);
		temp += "&" + AppConfig.getDefaultAppKey();
		sign = Md5Util.md5Default(temp);
		// Returns the text that was hashed, not the hash itself.
		return temp;
	}
	/**
	 * The output uses single quotes and each value's toString(), with quotes and backslashes
	 * escaped, in HashMap order. For example {a=1} gives "{'a':'1'}", and an empty map "{}".
	 */
	private static String formatMapAsJson(HashMap params) {
		String json = "{";

		for (Object key : params.keySet()) {
			// Single quotes wrap each key and value, and escapeQuoted keeps an embedded quote from
			// ending the string early.
			json += "\'" + escapeQuoted(key) + "\':";
			json += "\'" + escapeQuoted(params.get(key)) + "\',";
		}
		// Cuts the last comma before closing, so {'a':'1', becomes {'a':'1' and then gets its
		// closing brace.
		json = (json.endsWith(",") ? json.substring(0, json.lastIndexOf(",")) : json) + "}";
		return json;
	}
	private static String escapeQuoted(Object value) {
		// Backslashes are doubled before quotes are escaped, so the backslash added for a quote is
		// not doubled again. For example, it's becomes it\'s, and a\b becomes a\\b.
		return String.valueOf(value).replace("\\", "\\\\").replace("'", "\\'");
	}
	/**
	 * Copies every entry into RequestParams without adding app keys or computing a signature.
	 */
	private static RequestParams toRequestParams(HashMap<String, Object> params) {
		RequestParams requestParams = new RequestParams();
		for (String key : params.keySet()) {
			Object value = params.get(key);
			requestParams.put(key, value);
		}
		return requestParams;
	}
	/**
	 * Joins the entries as key=value behind a leading ?, in HashMap order and with no URL
	 * encoding. For example, {a=1, b=2} may give ?a=1&b=2, and an empty map gives just ?.
	 */
	public static String toQueryString(HashMap<String, Object> params) {
		String query="?";
		for(Iterator<Map.Entry<String, Object>> it = params.entrySet().iterator(); it.hasNext(); ){
			Map.Entry<String, Object> entry=it.next();
			String key=entry.getKey();
			Object value=entry.getValue();
			// it.hasNext decides whether to append &, so the last pair gets none.
			if(it.hasNext()){
				query+=key+"="+value+"&";
			}else{
				query+=key+"="+value;
			}
		}

		return query;
	}

	/**
	 * Makes the same key additions and signature as buildJsonBody, but returns the extended map as
	 * loopj RequestParams. Keys left out of signing are still put into the request.
	 */
	private static RequestParams buildRequestParams(HashMap<String, Object> params, Context context) {
		RequestParams requestParams = new RequestParams();
		Map<String, Object> signMap = new HashMap<String, Object>();
		if(params != null){
			params.put("appDevice", "A");
			params.put("appVersion", AppChannelUtil.getVersionName(context));
			params.put("appName", "xnxy");

			String channel = AppChannelUtil.getChannel(context, "UMENG_CHANNEL");
			params.put("appChannel", TextUtils.isEmpty(channel) ? "test" : channel);
		}
		signMap.putAll(params);
		if(signMap.containsKey("sign")){
			signMap.remove("sign");
		}
		if(signMap.containsKey("sbSign")){
			signMap.remove("sbSign");
		}
		if(signMap.containsKey("format")){
			signMap.remove("format");
		}
		sign = Md5Util.md5Default(new StringBuilder(
				ParamSorter.newInstance().buildSortedQuery(signMap)).append("&")
				.append(AppConfig.getDefaultAppKey()).toString());
		for (String key : params.keySet()) {
			Object value = params.get(key);
			requestParams.put(key, value);
		}
		return requestParams;
	}

	/**
	 * Makes the same additions and signature as buildRequestParams and returns the map as
	 * ?key=value text. The callers here only log or discard that text; they use it for its effect
	 * on params and sign.
	 */
	private static String buildQueryString(HashMap<String, Object> params, Context context) {
		Map<String, Object> signMap = new HashMap<String, Object>();
		if(params != null){
			params.put("appDevice", "A");
			params.put("appVersion", AppChannelUtil.getVersionName(context));
			params.put("appName", "xnxy");
			String channel = AppChannelUtil.getChannel(context, "UMENG_CHANNEL");
			params.put("appChannel", TextUtils.isEmpty(channel) ? "test" : channel);
		}
		signMap.putAll(params);
		if(signMap.containsKey("sign")){
			signMap.remove("sign");
		}
		if(signMap.containsKey("sbSign")){
			signMap.remove("sbSign");
		}
		if(signMap.containsKey("format")){
			signMap.remove("format");
		}
		sign = Md5Util.md5Default(new StringBuilder(
				ParamSorter.newInstance().buildSortedQuery(signMap)).append("&")
				.append(AppConfig.getDefaultAppKey()).toString());
		String path = "?";
		for(Iterator<Map.Entry<String, Object>> it = params.entrySet().iterator(); it.hasNext(); ){
			Map.Entry<String, Object> entry=it.next();
			String key=entry.getKey();
			Object value=entry.getValue();
			if(it.hasNext()){
				path+=key+"="+value+"&";
			}else{
				path+=key+"="+value;
			}
		}

		return path;
	}

	/**
	 * Wraps params and a list of detail rows under one jsonString key. For example, params {a=1}
	 * with detail [{x=2}] gives {"jsonString":{"a":1,"detail":[{"x":2}]}}. When detail is null, no
	 * detail key is written.
	 */
	private static String buildJsonWithDetail(
			HashMap<String, Object> params,
			List<HashMap<String, Object>> detail) {
		JSONObject json = new JSONObject();

		JSONArray jarray=new JSONArray();

		JSONObject jsonxml = null;

		try {
			for (Iterator<Entry<String, Object>> it = params.entrySet()
					.iterator(); it.hasNext();) {
				Entry<String, Object> entry = it.next();
				json.put(entry.getKey(), entry.getValue());
			}
			// The detail array is put after the params loop, so it replaces any params entry that
			// is also named detail.
			if(detail!=null){
				for(int j=0;j<detail.size();j++){
					Iterator<Entry<String, Object>> it = detail.get(j).entrySet().iterator();
					JSONObject jobject=new JSONObject();
					while (it.hasNext()) {
						Entry<String, Object> entry = it.next();

						jobject.put(entry.getKey(), entry.getValue());
					}
					// put(j, ...) fills index j, keeping the rows in list order.
					jarray.put(j,jobject);
				}

				json.put("detail", jarray);
			}

			jsonxml=new JSONObject();
			jsonxml.put("jsonString", json);

		} catch (JSONException e) {
		}

		return jsonxml.toString();
	}

	/**
	 * Builds an SSL socket factory that trusts the certificate in the https.cer asset. The X.509
	 * certificate is stored as entry trust in an empty PKCS12 key store from the BC provider. Each
	 * listed exception is caught and the method returns null, so callers must check the result.
	 */
	@SuppressWarnings("unused")
	private static MySSLSocketFactory createSslFactory(
			Context context) {
		MySSLSocketFactory sslFactory = null;
		try {
			InputStream i = context.getAssets().open("https.cer");
			CertificateFactory certFc = CertificateFactory.getInstance("X.509");
			Certificate ca = certFc.generateCertificate(i);
			KeyStore keyStore = KeyStore.getInstance("PKCS12", "BC");
			keyStore.load(null, null);
			keyStore.setCertificateEntry("trust", ca);

			sslFactory = new MySSLSocketFactory(keyStore);

			// Registers the factory for https on port 443, in a DefaultHttpClient created here.
			Scheme sch = new Scheme("https", sslFactory, 443);
			DefaultHttpClient httpclient = new DefaultHttpClient();
			httpclient.getConnectionManager().getSchemeRegistry()
					.register(sch);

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
		return sslFactory;
	}

	/**
	 * Non-empty text goes to callback.onSuccess. Null or empty text shows the network toast
	 * instead, without checking whether the Activity is finishing. Any exception, including one
	 * thrown inside the callback, is caught and ignored.
	 */
	private static void deliverResult(final ObjectCallback callback, String result, Context context) {
		try {
			if (!TextUtils.isEmpty(result)) {
				callback.onSuccess(result);
			} else {
				SingleToast.show(context, "网络不稳定，请稍后重试！");
			}
		} catch (Exception e) {
		}
	}


	/**
	 * POSTs the caller's map, with the app keys, as form parameters with a 20 second timeout and
	 * without the X-XYGJ headers. On failure it only dismisses the dialog and logs; it shows no
	 * toast and does not notify the callback.
	 */
	public static void postWithDialog(final Context context, final String url, HashMap<String, Object> params, final boolean showDialog, final ObjectCallback callback) {
		final LoadingDialog dialog = showDialog && !((Activity) context).isFinishing() ? new LoadingDialog(context) : null;
		if(dialog != null){
			dialog.show();
		}
		AsyncHttpClient client = new AsyncHttpClient();
		Log.d(TAG, "baseGet-Intput:" + url + HttpUtil.buildQueryString(params, context));
		client.setTimeout(20000);
		client.post(context, url, HttpUtil.buildRequestParams(params, context), new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				if(showDialog && dialog != null && dialog.isShowing())
					dialog.dismiss();
				String output = new String(responseBody);
				Log.d(TAG, "baseGet-Output:" + output);
				deliverResult(callback, output, context);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				if(showDialog && dialog != null && dialog.isShowing())
					dialog.dismiss();
				if(error != null && error.getMessage() != null){
					Log.d(TAG, "baseGet-error:" + error.getMessage());
				}
			}
		});
	}

	/**
	 * Works like postWithDialog, but first puts a sign entry into params. That entry is the MD5 of
	 * ParamSorter's query over the filtered keys, followed by a fixed suffix.
	 */
	public static void postSigned(final Context context, final String url, HashMap<String, Object> params, final boolean showDialog, final ObjectCallback callback) {
		final LoadingDialog dialog = showDialog && !((Activity) context).isFinishing() ? new LoadingDialog(context) : null;
		if(dialog != null){
			dialog.show();
		}
		AsyncHttpClient client = new AsyncHttpClient();
		Log.d(TAG, "baseGet-Intput:" + url + HttpUtil.buildQueryString(params, context));
		client.setTimeout(20000);
		// collect the parameters that take part in the "sign" value
		HashMap<String, Object> signParams= new HashMap<String, Object>();
		// buildQueryString already ran in the log line, so appDevice, appVersion and appChannel
		// are in params now and enter this signature. appName is skipped below.
		for (Entry<String, Object> entry : params.entrySet()) {
			String key=entry.getKey();
			Object value =entry.getValue();
			// Each listed key is left out with continue. Any other key is copied, including one
			// whose value is null.
			switch (key){
				case "zxSign":
					continue;
				case "a_or_ios":
					continue;
				case "sign":
					continue;
				case "cityId":
					continue;
				case "channel":
					continue;
				case "format":
					continue;
				case "area":
					continue;
				case "areaId":
					continue;
				case "version_a":
					continue;
				case "OSDEVICEID":
					continue;
				case "OSVERSION":
					continue;
				case "OSDEVICEID_IDFA":
					continue;
				case "appName":
					continue;
				default:
					signParams.put(key,value);
					break;
			}
		}
		// Replaces any sign the caller passed. Since that key was excluded above, the old value
		// never feeds the new hash.
		params.put("sign", Md5Util.md5Default(ParamSorter.newInstance().buildSortedQuery(signParams)+ "Y2xpY2tCdXR0b25Mb2c="));
		// buildRequestParams puts the app keys again and leaves this sign out of its own stored
		// signature. No headers are sent here.
		client.post(context, url, HttpUtil.buildRequestParams(params, context), new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				if(showDialog && dialog != null && dialog.isShowing())
					dialog.dismiss();
				String output = new String(responseBody);
				Log.d(TAG, "baseGet-Output:" + output);
				deliverResult(callback, output, context);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				if(showDialog && dialog != null && dialog.isShowing())
					dialog.dismiss();
				if(error != null && error.getMessage() != null){
					Log.d(TAG, "baseGet-error:" + error.getMessage());
				}
			}
		});
	}

	/**
	 * A plain GET with a 20 second timeout and no X-XYGJ headers. On failure, onFinish runs before
	 * the log and toast; it is not called on success. On success, the SimpleCallback goes to
	 * deliverResult as an ObjectCallback.
	 */
	public static void getWithFailureCallback(final Context context, final String url, HashMap<String, Object> params, final boolean showDialog, final SimpleCallback callback) {
		final LoadingDialog dialog = showDialog && !((Activity) context).isFinishing() ? new LoadingDialog(context) : null;
		if(dialog != null){
			dialog.show();
		}
		AsyncHttpClient client = new AsyncHttpClient();
		client.setTimeout(20000);
		Log.d(TAG, "baseGet-Intput:" + url + HttpUtil.buildQueryString(params, context));
		client.get(context, url, HttpUtil.buildRequestParams(params, context), new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				if(showDialog && dialog != null && dialog.isShowing())
					dialog.dismiss();
				String output = new String(responseBody);
				Log.d(TAG, "baseGet-Output:" + output);
				deliverResult(callback, output, context);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				if(showDialog && dialog != null && dialog.isShowing())
					dialog.dismiss();
				callback.onFinish();
				if(error != null && error.getMessage() != null){
					Log.d(TAG, "baseGet-error:" + error.getMessage());
				}
				if(!((Activity) context).isFinishing())
					SingleToast.show(context, "网络不稳定，请稍后重试！");
			}
		});
	}
}
