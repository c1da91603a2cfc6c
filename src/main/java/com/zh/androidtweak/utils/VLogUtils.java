/*
 * Thin wrappers over android.util.Log at the error, debug and info levels, each tag-less form
 * delegating to its tagged one.
 */
package com.zh.androidtweak.utils;

import android.util.Log;

/**
 * Logging of the tweak module: one-argument calls log under a fixed tag.
 */
public class VLogUtils {
    private static final String TAG = "VLogUtils";

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        // String.valueOf turns a null message into "null" before it reaches Log.
        Log.e(tag, String.valueOf(msg));
    }

    public static void d(String msg) {
        d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void i(String msg) {
        i(TAG, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }
}
