/*
 * Turns an OkHttp response into its body text and prints the stack trace of any error.
 */
package com.zh.networkframe.callback;

import okhttp3.Request;
import okhttp3.Response;

/**
 * Callback whose result is the response body as a string.
 */
public abstract class ResponseCallback<T> extends ResultCallback<T> {

    @Override
    @SuppressWarnings("unchecked")
    public T parseNetworkResponse(Response response) throws Exception {
        // Reads the whole body at once; the unchecked cast expects T to be String.
        return (T) response.body().string();
    }

    @Override
    public void onError(Request request, Response response, Exception e) {
        if (e != null) {
            e.printStackTrace();
        }
    }
}
