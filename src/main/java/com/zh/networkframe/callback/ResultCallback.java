package com.zh.networkframe.callback;

import com.zh.networkframe.request.BaseRequest;

import okhttp3.Request;
import okhttp3.Response;

/**
 * Callback of one request. parseNetworkResponse runs on OkHttp's thread; the other methods run on
 * the main thread.
 */
public abstract class ResultCallback<T> {

    /** Used when a request is enqueued without a callback: keeps the raw response, does nothing. */
    public static final ResultCallback CALLBACK_DEFAULT = new ResultCallback() {
        @Override
        public Object parseNetworkResponse(Response response) {
            return response;
        }

        @Override
        public void onResponse(Object response) {
        }
    };

    /** Before the call is built, on the calling thread. */
    public void onBefore(BaseRequest request) {
    }

    public abstract T parseNetworkResponse(Response response) throws Exception;

    public void onError(Request request, Response response, Exception e) {
    }

    public abstract void onResponse(T response);

    /** After onError or onResponse, with null for what is missing. */
    public void onAfter(T response, Request request, Response response2, Exception e) {
    }

    /** Upload progress: bytes written, total bytes, fraction, and bytes per second. */
    public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
    }
}
