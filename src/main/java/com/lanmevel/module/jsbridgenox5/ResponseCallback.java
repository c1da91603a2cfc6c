/*
 * One-method callback through which a handler returns its reply as a string.
 */
package com.lanmevel.module.jsbridgenox5;

public interface ResponseCallback {
	void onResponse(String data);
}
