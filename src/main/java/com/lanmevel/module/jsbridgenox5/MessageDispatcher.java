/*
 * Contract for registering a handler by name and sending JSON with a reply callback.
 */
package com.lanmevel.module.jsbridgenox5;

public interface MessageDispatcher {

    void registerHandler(String handlerName );

    void sendMessage(String jsonString, ResponseCallback responseCallback);
}
