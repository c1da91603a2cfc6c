package com.sybetro.pubmodle.utils.network;

import org.json.JSONException;

/**
 * Result of a request: onSuccess gets the response (or its data part); the other hooks are
 * optional and do nothing unless overridden.
 */
public abstract class HttpCallback {
    public abstract void onSuccess(String result) throws JSONException;

    public void onFailure(String error) {
    }

    public void onError() {
    }

    public void onError(String error) {
    }

    public void onEmpty(String result) {
    }

    public void onDismiss() {
    }
}
