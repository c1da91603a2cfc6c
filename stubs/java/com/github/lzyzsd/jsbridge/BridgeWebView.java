/*
 * Stand-in for lzyzsd JsBridge's BridgeWebView (com.github.lzyzsd.jsbridge, X5 variant, not served
 * here): an X5 WebView whose page runs in the tree's copy of the library,
 * com.lanmevel.module.jsbridgenox5.BridgeWebView, which carries the bridge protocol. Only the
 * members the app calls.
 */
package com.github.lzyzsd.jsbridge;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.smtt.sdk.WebView;

public class BridgeWebView extends WebView {

    private final com.lanmevel.module.jsbridgenox5.BridgeWebView bridge;

    public BridgeWebView(Context context) {
        this(context, null);
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        this(context, attrs, new com.lanmevel.module.jsbridgenox5.BridgeWebView(context));
    }

    private BridgeWebView(Context context, AttributeSet attrs, com.lanmevel.module.jsbridgenox5.BridgeWebView bridge) {
        super(context, attrs, bridge);
        this.bridge = bridge;
    }

    /** Lets the page call handler under this name (WebViewJavascriptBridge.callHandler). */
    public void registerHandler(String handlerName, final BridgeHandler handler) {
        bridge.registerHandler(handlerName, (data, function) -> handler.handler(data, function::onResponse));
    }
}
