package com.galsanex.sdkservice.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

import org.json.JSONObject;

/**
 * The SDK's web view; it keeps the callback params the page configured.
 */
public class CustomWebView extends WebView {

    private JSONObject jsParams;

    public CustomWebView(Context context) {
        super(context);
    }

    public CustomWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setJSParams(JSONObject params) {
        this.jsParams = params;
    }
}
