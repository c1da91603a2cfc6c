package com.sybetro.pubmodle.dialog;

/**
 * Two-button dialog result. Dialogs report through onPositive/onNegative, which hand the value to
 * onConfirm/onCancel.
 */
public abstract class ConfirmCallback {
    public abstract void onConfirm(Object result);

    public abstract void onCancel(Object result);

    public void onPositive(Object result) {
        onConfirm(result);
    }

    public void onNegative(Object result) {
        onCancel(result);
    }
}
