/*
 * Contract for a bridge handler: it receives a request's data and a ResponseCallback to answer
 * through.
 */
package com.lanmevel.module.jsbridgenox5;

public interface BridgeHandler2 {

	void handle(String data, ResponseCallback function);

}
