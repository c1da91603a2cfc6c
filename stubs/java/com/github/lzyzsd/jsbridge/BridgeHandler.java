/*
 * Stand-in for lzyzsd JsBridge's BridgeHandler (com.github.lzyzsd.jsbridge, X5 variant, not
 * served here): handles one named call from the page. The tree's copy of the library,
 * com.lanmevel.module.jsbridgenox5, runs it (as BridgeHandler2).
 */
package com.github.lzyzsd.jsbridge;

public interface BridgeHandler {

    void handler(String data, CallBackFunction function);
}
