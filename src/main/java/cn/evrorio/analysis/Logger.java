/*
 * Forwards this package's debug and warning messages to android.util.Log under the caller's tag.
 */
package cn.evrorio.analysis;

import android.util.Log;

/** Log lines of this package. */
public class Logger {

    public static void debug(String tag, String message) {
        Log.d(tag, message);
    }

    public static void warn(String tag, String message) {
        Log.w(tag, message);
    }
}
