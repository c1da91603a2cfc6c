/*
 * Declares a single no-argument callback, onDismiss, that returns nothing.
 */
package com.lanmevel.module.loanmarket.fqd.callback;

public interface LoadingCallback {

    void onDismiss();

}
