/*
 * Adds an onFinish hook to the success callback inherited from ObjectCallback.
 */
package com.sybetro.pubmodle.callback;

public abstract class SimpleCallback extends ObjectCallback {

    public abstract void onFinish();
}
