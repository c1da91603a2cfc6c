package com.sybetro.pubmodle.callback;

/**
 * Result of a dialog action. Dialogs report through onResult, which hands the value to onConfirm.
 */
public abstract class DialogCallback {
    public abstract void onConfirm(Object result);

    public void onResult(Object result) {
        onConfirm(result);
    }
}
