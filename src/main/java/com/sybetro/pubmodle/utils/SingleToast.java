package com.sybetro.pubmodle.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * One Toast reused for every message, so a new message replaces the one on screen instead of
 * queueing behind it.
 */
public class SingleToast {
    private static Toast toast;

    public static void show(Context context, String message) {
        if (toast == null) {
            toast = Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_SHORT);
        } else {
            toast.setText(message);
        }
        toast.show();
    }
}
