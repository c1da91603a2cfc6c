package com.zh.networkframe.callback;

/**
 * Outcome of a request sent through the app's request helpers. Every method is a no-op; callers
 * override the ones they need. tag is the request URL.
 */
public class HttpCallback {

    /** The envelope reported success; data is its data part. */
    public void success(String tag, String data) {
    }

    /** The envelope reported success with no data part. */
    public void success(String tag) {
    }

    /** The server answered with an HTTP error status. */
    public void error(int code) {
    }

    /** The envelope reported failure with its message and code. */
    public void errorData(String tag, String msg, String code) {
    }

    /** No answer at all. */
    public void noNetwork(String tag) {
    }

    /** The raw response body, before the envelope is read. */
    public void transferSuccess(String tag, String body) {
    }
}
