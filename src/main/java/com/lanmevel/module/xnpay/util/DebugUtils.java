/*
 * Caches whether the host app is built debuggable. isDebuggable reports false until initDebuggable
 * runs, and only the first initDebuggable call sets the value.
 */
package com.lanmevel.module.xnpay.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;

public class DebugUtils {

    private static Boolean debuggable = null;

    public static boolean isDebuggable() {
        return debuggable == null ? false : debuggable;
    }

    public static void initDebuggable(Context context) {
        if (null == debuggable) {
            debuggable = context.getApplicationInfo() != null
                    && (0 != (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE));
        }
    }

}
