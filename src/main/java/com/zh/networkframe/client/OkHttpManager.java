package com.zh.networkframe.client;

import android.os.Handler;
import android.os.Looper;

import com.zh.networkframe.params.FormParams;
import com.zh.networkframe.params.HeaderMap;
import com.zh.networkframe.request.GetRequest;
import com.zh.networkframe.request.PostRequest;

import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;

/**
 * Owner of the shared OkHttp client, the main-thread handler the callbacks are posted to, and the
 * global params and headers every new request copies in.
 */
public class OkHttpManager {

    private static volatile OkHttpManager instance;

    private OkHttpClient client = new OkHttpClient();
    private final Handler handler = new Handler(Looper.getMainLooper());
    /** Params added to every request. */
    private final FormParams commonParams = new FormParams();
    /** Headers added to every request. */
    private final HeaderMap commonHeaders = new HeaderMap();

    public static OkHttpManager getInstance() {
        if (instance == null) {
            synchronized (OkHttpManager.class) {
                if (instance == null) {
                    instance = new OkHttpManager();
                }
            }
        }
        return instance;
    }

    public static PostRequest post(String url) {
        return new PostRequest(url);
    }

    public static GetRequest get(String url) {
        return new GetRequest(url);
    }

    /** The global request params. */
    public FormParams getRequestHandler() {
        return commonParams;
    }

    /** The global request headers. */
    public HeaderMap getResultHandler() {
        return commonHeaders;
    }

    public Handler getHandler() {
        return handler;
    }

    public OkHttpClient getClient() {
        return client;
    }

    /** Timeouts in milliseconds; each call rebuilds the shared client. */
    public OkHttpManager setConnectTimeout(long timeout) {
        client = client.newBuilder().connectTimeout(timeout, TimeUnit.MILLISECONDS).build();
        return this;
    }

    public OkHttpManager setReadTimeout(long timeout) {
        client = client.newBuilder().readTimeout(timeout, TimeUnit.MILLISECONDS).build();
        return this;
    }

    public OkHttpManager setWriteTimeout(long timeout) {
        client = client.newBuilder().writeTimeout(timeout, TimeUnit.MILLISECONDS).build();
        return this;
    }

    /** Cancels the queued and running calls whose request carries this tag. */
    public void cancelRequests(Object tag) {
        if (tag == null) {
            return;
        }
        for (Call call : client.dispatcher().queuedCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
        for (Call call : client.dispatcher().runningCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
    }
}
