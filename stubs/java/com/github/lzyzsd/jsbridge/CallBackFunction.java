/*
 * Stand-in for lzyzsd JsBridge's CallBackFunction (com.github.lzyzsd.jsbridge, X5 variant, not
 * served here): sends a reply back to the page (jsbridgenox5's ResponseCallback under the
 * library's name).
 */
package com.github.lzyzsd.jsbridge;

public interface CallBackFunction {

    void onCallBack(String data);
}
