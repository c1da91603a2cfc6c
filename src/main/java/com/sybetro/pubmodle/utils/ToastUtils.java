package com.sybetro.pubmodle.utils;

import android.app.Activity;
import android.text.TextUtils;

/**
 * Toasts for request results; nothing is shown for an empty message or a finishing activity.
 */
public class ToastUtils {
    public static void show(Activity activity, String message) {
        if (activity == null || activity.isFinishing() || TextUtils.isEmpty(message)) {
            return;
        }
        SingleToast.show(activity, message);
    }
}
