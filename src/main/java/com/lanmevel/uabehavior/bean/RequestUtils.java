/*
 * Sends form requests through the networkframe OkHttpManager and passes raw string responses to an
 * HttpCallback. getDataPath chooses the method, copies the map into form fields, logs the built
 * URL and hands off to requestUrl, which enqueues the call and reports the body together with the
 * URL.
 */
package com.lanmevel.uabehavior.bean;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import com.zh.networkframe.callback.ResponseCallback;
import com.zh.networkframe.callback.HttpCallback;
import com.zh.networkframe.params.FormParams;
import com.zh.networkframe.client.OkHttpManager;
import com.zh.networkframe.request.BaseRequest;

import java.util.HashMap;

import okhttp3.Request;
import okhttp3.Response;

public class RequestUtils {
    private static RequestUtils instance = null;
    private Long startTime;

    /**
     * Each call takes the class lock; the single instance is created on the first call.
     */
    public static RequestUtils getInstance(){
        synchronized (RequestUtils.class){
            if (instance == null){
                instance = new RequestUtils();
            }
        }
        return instance;
    }

    public void getDataPath(final String url, HashMap<String,Object> map, int path, final HttpCallback listener) {

        try {
            BaseRequest baseRequest;
            // 0 selects POST; every other value selects GET.
            if (path == 0) {
                 baseRequest = OkHttpManager.post(url);
            } else {
                baseRequest = OkHttpManager.get(url);
            }
            FormParams params = new FormParams();
            // A null map makes putAll throw; the catch below only prints it, so the listener is
            // never called.
            params.fields.putAll(map);
            baseRequest.addParams(params);
            Log.e("btn-请求的地址：", baseRequest.buildUrl(url, map));
            requestUrl(baseRequest,url,listener);
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    private void requestUrl(BaseRequest baseRequest, final String url, final HttpCallback listener){
        baseRequest.enqueue(new ResponseCallback<String>() {
            @Override
            public void onResponse( String s) {
                // The listener is called even for an empty body; only the logging is skipped.
                listener.transferSuccess(url, s);
                if (!TextUtils.isEmpty(s))
                Log.e("btn-请求到的数据:", s);
            }

            @Override
            public void onError(Request request, @Nullable Response response, @Nullable Exception e) {
                // On failure the listener gets no callback; the response message is logged only
                // when a response exists.
                super.onError(request, response, e);
                if (response != null) {
                    Log.e("--btn-error--",response.message());
                }
            }
        });
    }
}
