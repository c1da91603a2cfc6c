/*
 * Posts a multipart form to a URL on OkHttp's background thread and hands the response text back
 * on the activity's UI thread. upload adds fixed device, app and channel fields and a timestamp in
 * seconds to the caller's map. It sends each File value as a file part and each other non-null
 * value as a text part. The request is signed with an MD5 over the sorted text fields followed by
 * the device id. The callback receives the body on success, or an empty string on network failure
 * or a non-2xx status, but only while the activity is not finishing; an optional loading dialog is
 * dismissed on either path.
 */
package com.sybetro.pubmodle.http;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.sybetro.pubmodle.AppConfig;
import com.sybetro.pubmodle.LoadingDialog;
import com.sybetro.pubmodle.utils.AppChannelUtil;
import com.sybetro.pubmodle.wangyal.security.Md5Util;
import com.sybetro.pubmodle.utils.ParamSorter;
import com.sybetro.pubmodle.utils.SingleToast;

import java.io.File;
import java.io.IOException;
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

public class OkHttpUtil{
    private static final String TAG = "OkHttpUtil";

    //post表单+文件形式
	public static void upload(final Activity activity, String url, Map<String, Object> params, final boolean showLoading, final StringCallback callback){
		// The dialog is created only while the activity is alive; the final copy below is the one
		// the callbacks dismiss.
		LoadingDialog dialog = null;
		if (showLoading&&!activity.isFinishing()) {
			dialog = new LoadingDialog(activity);
			dialog.show();
		}
		final LoadingDialog loadingDialog = dialog;
        AppConfig appConfig=AppConfig.getInstance();
        // These fields go into the caller's own map, so that map is changed and any keys with the
        // same names are overwritten.
        params.put("deviceType","A");
        params.put("appVersion", AppChannelUtil.getVersionName(activity));
        params.put("appName",appConfig.getCustomerName());
        params.put("bundleName",appConfig.getBankCardNo());
        String appChannel = AppChannelUtil.getChannel(activity, "UMENG_CHANNEL");
        // A null or empty channel is sent as "test".
        params.put("appChannel", TextUtils.isEmpty(appChannel) ? "test" : appChannel);
        // Whole seconds, so 1,700,000,000,123 ms is sent as "1700000000".
        params.put("timestamp", (System.currentTimeMillis() / 1000) + "");

		MultipartBody.Builder builder = new MultipartBody.Builder()
				.setType(MultipartBody.FORM);
        // Collects only the text fields, so file parts are not covered by the signature.
        Map<String, Object> stringParams = new HashMap<>();
		for (String key : params.keySet()) {
			Object object = params.get(key);
			// Null values are left out of both the form and the signature.
			if (object == null) {
				continue;
			}
			if (object instanceof File) {
				File file = (File) object;
				Log.e(TAG,"fileName" + file.getName());
				// File parts carry the file name and no media type.
				builder.addFormDataPart(key, file.getName(),
						RequestBody.create(null, file));
			} else {
                String value = String.valueOf(object);
                stringParams.put(key, value);
				builder.addFormDataPart(key, String.valueOf(object));
			}
		}
        ParamSorter paramSorter = ParamSorter.newInstance();
        // The signed text is the sorted text fields, then "&" and the device id; sign is added to
        // the form afterwards and is not part of that text.
        String paramStr = paramSorter.buildSortedQuery(stringParams)+"&"+appConfig.getDeviceId();
        Log.e(TAG,"Str -->"+paramStr);
        String sign = Md5Util.md5Default(paramStr);
        builder.addFormDataPart("sign", sign);

		MultipartBody body = builder.build();
		Request request = new Request.Builder()
				.url(url).post(body)
				.build();
		// A new client is built for each call, and large bodies get up to 120 s for writing.
		Call call = new OkHttpClient()
				.newBuilder()
                .writeTimeout(120, TimeUnit.SECONDS)
				.build().newCall(request);
		final Activity mActivity = activity;
		call.enqueue(new Callback() {
			@Override
			public void onFailure(Call call, IOException e) {
				Log.e(TAG, "IOException:" + e.getMessage());
				if (showLoading&&loadingDialog!=null&&loadingDialog.isShowing()) {
					loadingDialog.dismiss();
				}
				// OkHttp calls back on its own thread, so the result is posted to the UI thread,
				// and it is dropped if the activity is finishing by then.
				if(!mActivity.isFinishing()){
					mActivity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							callback.onResult("");
						}
					});
				}
			}

			@Override
			public void onResponse(final Call call, final Response response)
					throws IOException {
				if (showLoading&&loadingDialog!=null&&loadingDialog.isShowing()) {
					loadingDialog.dismiss();
				}
				if (response.isSuccessful()) {
					// string() reads the whole body and closes the response.
					final String responseBody = response.body().string();
					Log.e(TAG, "upLoadFile-opResponse:" + responseBody);
					if(!mActivity.isFinishing()){
						mActivity.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								callback.onResult(responseBody);
							}
						});
					}
				}else{
					// An unsuccessful response is closed without being read; the caller gets an
					// empty string, as on a network failure, plus a toast.
					response.close();
					if(!mActivity.isFinishing()){
						mActivity.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								callback.onResult("");
								SingleToast.show(mActivity, "上传失败！");
							}
						});
					}
				}
			}
		});
	}

}
