/*
 * Wraps android.util.Log behind one static switch. Every method does nothing while enabled is
 * false, which is the default, so any logging depends on some caller setting enabled to true. The
 * DefaultTag variants log under "LOAN_MARKET".
 */
package com.lanmevel.module.loanmarket.util;

import android.util.Log;

public class LogUtils {

    public static final String TAG = "LOAN_MARKET";

    // 判断是否进入测试模式
    public static boolean enabled = false;

    /**
     * The caller's tag is passed to Log as it is, with no prefix.
     */
    public static void verbose(String tag, String msg) {
        if (enabled) {
            Log.v(tag, msg);
        }
    }

    public static void verboseDefaultTag(String msg) {
        if (enabled) {
            Log.v(TAG, msg);
        }
    }

    public static void debug(String tag, String msg) {
        if (enabled) {
            Log.d(tag, msg);
        }
    }

    public static void debugDefaultTag(String msg) {
        if (enabled) {
            Log.d(TAG, msg);
        }
    }

    /**
     * Behaves exactly like debug, and debugTaggedDefault behaves exactly like debugDefaultTag.
     */
    public static void debugTagged(String tag, String msg) {
        if (enabled) {
            Log.d(tag, msg);
        }
    }

    public static void debugTaggedDefault(String msg) {
        if (enabled) {
            Log.d(TAG, msg);
        }
    }

    public static void warn(String tag, String msg) {
        if (enabled) {
            Log.w(tag, msg);
        }
    }

    public static void warnDefaultTag(String msg) {
        if (enabled) {
            Log.w(TAG, msg);
        }
    }

    public static void error(String tag, String msg) {
        if (enabled) {
            Log.e(tag, msg);
        }
    }

    public static void errorDefaultTag(String msg) {
        if (enabled) {
            Log.e(TAG, msg);
        }
    }
}
