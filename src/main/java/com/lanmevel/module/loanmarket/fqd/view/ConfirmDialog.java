/*
 * Shows the module's AlertDialogs through one shared instance. Each public method gets a builder
 * from the private builder method, which always sets the message and sets the title only when one
 * is given; it then adds its buttons and shows the dialog at once. Taps go to the caller's
 * ResultListener or DataCallback together with the button's which value; the class keeps no state
 * between dialogs.
 */
package com.lanmevel.module.loanmarket.fqd.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.lanmevel.module.loanmarket.fqd.callback.DataCallback;
import com.lanmevel.module.loanmarket.fqd.callback.ResultListener;

/**
 * The module's confirmation dialogs.
 */
public class ConfirmDialog {
    /**
     * Eagerly created singleton; the class has no fields, so sharing it across screens carries no
     * state from one dialog to the next.
     */
    private static final ConfirmDialog INSTANCE = new ConfirmDialog();

    public static ConfirmDialog getInstance() {
        return INSTANCE;
    }

    /**
     * 取消 / 确定: the listener hears onError or onSuccess.
     */
    public void show(Context context, String title, String message, final ResultListener listener) {
        builder(context, title, message)
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The negative button reports through onError, so a cancel is told apart
                        // from a confirm by which callback fires rather than by the which value.
                        listener.onError(which);
                    }
                })
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onSuccess(which);
                    }
                }).show();
    }

    /**
     * Only a positive button is added, so the callback always receives
     * DialogInterface.BUTTON_POSITIVE.
     */
    public void showSingleButtonDialog(Activity activity, String title, String message, String button, final DataCallback callback) {
        builder(activity, title, message)
                .setPositiveButton(button, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.onResult(which);
                    }
                }).show();
    }

    /**
     * The callback gets the DialogInterface.BUTTON_* constant of the tapped button.
     */
    public void showTwoButtonDialog(Activity activity, String message, String negative, String positive, final DataCallback callback) {
        DialogInterface.OnClickListener click = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                callback.onResult(which);
            }
        };
        // Both buttons share one listener, so the callback tells them apart only by which; this
        // dialog never gets a title.
        builder(activity, null, message).setNegativeButton(negative, click).setPositiveButton(positive, click).show();
    }

    private AlertDialog.Builder builder(Context context, String title, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setMessage(message);
        // TextUtils.isEmpty is true for both null and "", so either one leaves the title unset.
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        return builder;
    }
}
