/*
 * Wraps an optional ErrorListener and passes each failed request's status, message and log text on
 * to it; with a null listener the error is simply dropped.
 */
package com.galsanex.sdkservice.request;

/**
 * Hands a failed request's outcome to its error listener.
 */
public class ResponseHandler {

    public interface ErrorListener {
        void onError(int code, String errorMsg, String logMsg);
    }

    private final ErrorListener errorListener;

    public ResponseHandler(ErrorListener errorListener) {
        this.errorListener = errorListener;
    }

    public void onError(int code, String errorMsg, String logMsg) {
        if (errorListener != null) {
            errorListener.onError(code, errorMsg, logMsg);
        }
    }
}
