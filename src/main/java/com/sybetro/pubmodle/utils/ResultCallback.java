/*
 * Receives the text outcome of an action as either success or failure.
 */
package com.sybetro.pubmodle.utils;

public interface ResultCallback {
	void onSuccess(String resultText);
	void onFailure(String resultText);
}
