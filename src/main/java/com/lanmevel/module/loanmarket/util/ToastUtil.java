/*
 * Shows short toasts through the application context; a null context also shows nothing, and
 * showToast is only an alias of show.
 */
package com.lanmevel.module.loanmarket.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * Short toasts; an empty text shows nothing.
 */
public class ToastUtil {

    public static void show(Context context, String text) {
        if (context != null && !TextUtils.isEmpty(text)) {
            Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT).show();
        }
    }

    public static void showToast(Context context, String text) {
        show(context, text);
    }
}
