/*
 * Interface for callers that receive one String result through onResult.
 */
package com.sybetro.pubmodle.callback;

public interface StringCallback {

    public void onResult(String data);
}
