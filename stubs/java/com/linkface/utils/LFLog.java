/*
 * Stand-in for the LinkFace SDK's logger (com.linkface, not served here): writes to logcat.
 */
package com.linkface.utils;

import android.util.Log;

public final class LFLog {
    private LFLog() {
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
