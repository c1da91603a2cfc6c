package com.galsanex.treefinancetools.jsbridge;

import android.app.Activity;
import android.webkit.WebView;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.ref.WeakReference;

/**
 * A bridge handler: the page calls one of its actions with JSON params. The hosting container
 * sets the activity and the web view before calls are handed on.
 */
public abstract class BaseHandler {

    public WeakReference<Activity> currentActivity;
    public WebView webView;

    /** Returns true when the action was handled. */
    public abstract boolean handle(String action, JSONObject params, JsCallback callback) throws JSONException;
}
