/*
 * Keeps one Toast, built on the application context, and every show call reuses it by swapping its
 * text, so repeated messages share that single Toast.
 */
package com.lanmevel.module.xnpay.util;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {

    private static ToastUtils instance;

    private Toast toast;

    private ToastUtils(Context context) {
        Context ctx = context.getApplicationContext();
        toast = Toast.makeText(ctx, null, Toast.LENGTH_SHORT);
    }

    public static synchronized ToastUtils getInstance(Context context) {
        if (instance == null) {
            synchronized (ToastUtils.class) {
                if (instance == null) {
                    instance = new ToastUtils(context);
                }
            }
        }
        return instance;
    }

    public void show(int resId) {
        toast.setText(resId);
        toast.show();
    }

    public void show(String tips) {
        toast.setText(tips);
        toast.show();
    }

    public void cancel() {
        if (toast != null) {
            toast.cancel();
            toast = null;
        }
        // Clearing instance makes the next getInstance build a fresh Toast; a reference kept from
        // before cancel throws on show, because its toast is null.
        instance = null;
    }
}
