/*
 * Wraps android.util.Log so that every call is dropped unless the shared static enabled flag is
 * true. Each level has one overload that takes the caller's tag and one that uses the fixed
 * LOAN_MARKET tag.
 */
package com.sybetro.pubmodle.utils;

import android.util.Log;

public class LogUtils {
	/**
	 * Off by default, so nothing is logged until some code sets it. Because it is a plain static
	 * field, a change applies to all later calls from every caller.
	 */
	public static boolean enabled = false;
	public static final String TAG = "LOAN_MARKET";

	public static void logVerbose(String tag, String msg) {
		if (enabled) {
			Log.v(tag, msg);
		}
	}

	public static void logVerbose(String msg) {
		if (enabled) {
			Log.v(TAG, msg);
		}
	}

	public static void logDebug(String tag, String msg) {
		if (enabled) {
			Log.d(tag, msg);
		}
	}

	public static void logDebug(String msg) {
		if (enabled) {
			Log.d(TAG, msg);
		}
	}

	public static void logDebugMessage(String tag, String msg) {
		if (enabled) {
			Log.d(tag, msg);
		}
	}

	public static void logDebugMessage(String msg) {
		if (enabled) {
			Log.d(TAG, msg);
		}
	}

	public static void logWarning(String tag, String msg) {
		if (enabled) {
			Log.w(tag, msg);
		}
	}

	public static void logWarning(String msg) {
		if (enabled) {
			Log.w(TAG, msg);
		}
	}

	public static void logError(String tag, String msg) {
		if (enabled) {
			Log.e(tag, msg);
		}
	}

	public static void logError(String msg) {
		if (enabled) {
			Log.e(TAG, msg);
		}
	}
}
