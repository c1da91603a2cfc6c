package com.zhy.http.okhttp.request;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Stand-in for okhttputils' RequestCall (not served here): runs the built request with its own
 * timeouts and reports the body, or the failure, to the callback on the main thread.
 */
public class RequestCall {
    private final Request request;
    private long readTimeOut;
    private long writeTimeOut;

    public RequestCall(Request request) {
        this.request = request;
    }

    public RequestCall readTimeOut(long millis) {
        readTimeOut = millis;
        return this;
    }

    public RequestCall writeTimeOut(long millis) {
        writeTimeOut = millis;
        return this;
    }

    /**
     * A null callback is not replaced with a do-nothing one as okhttputils does, so the request
     * ends in a NullPointerException on the main thread.
     */
    public void execute(final StringCallback callback) {
        OkHttpClient.Builder builder = OkHttpUtils.client().newBuilder();
        if (readTimeOut > 0) {
            builder.readTimeout(readTimeOut, TimeUnit.MILLISECONDS);
        }
        if (writeTimeOut > 0) {
            builder.writeTimeout(writeTimeOut, TimeUnit.MILLISECONDS);
        }
        builder.build().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(final Call call, final IOException e) {
                OkHttpUtils.runOnMain(new Runnable() {
                    @Override
                    public void run() {
                        callback.onError(call, e, 0);
                    }
                });
            }

            @Override
            public void onResponse(final Call call, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code() + " from " + request.url());
                    }
                    final String body = response.body().string();
                    OkHttpUtils.runOnMain(new Runnable() {
                        @Override
                        public void run() {
                            // Both callbacks always get id 0 in this stub, while okhttputils
                            // passes the id set on the builder, which defaults to 0.
                            callback.onResponse(body, 0);
                        }
                    });
                } catch (final IOException e) {
                    onFailure(call, e);
                } finally {
                    response.close();
                }
            }
        });
    }
}
