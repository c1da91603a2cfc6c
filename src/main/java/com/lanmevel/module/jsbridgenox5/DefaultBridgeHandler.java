/*
 * Fallback handler that ignores the incoming string and answers with a fixed reply when a callback
 * is given.
 */
package com.lanmevel.module.jsbridgenox5;

public class DefaultBridgeHandler implements BridgeHandler2 {

    String defaultName = "DefaultHandler";

    @Override
    public void handle(String s, ResponseCallback responseCallback) {

        if (responseCallback != null) {
            responseCallback.onResponse("DefaultHandler response data");

        }
    }
}
