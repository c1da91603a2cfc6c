/*
 * Callback pair that reports either an untyped success payload or an untyped error payload.
 */
package com.lanmevel.module.loanmarket.fqd.callback;

public interface ResultListener {
    void onSuccess(Object data);
    void onError(Object data);
}
