package com.lanmevel.module.xnpay.util;

import android.util.Log;

@SuppressWarnings("unused")
public class Logger2 {

    private static final String TAG = "log";

    private Logger2() {

    }

    /**
     * Send a {@link Log#VERBOSE} log message.
     *
     * @param tag Used to identify the source of a log message. It usually identifies the class or
     *            activity where the log call occurs.
     * @param msg The message you would like to log.
     */
    public static void verbose(String tag, String msg) {
        if (DebugUtils.isDebuggable()) {
            Log.v(tag, msg);
        }
    }

    /**
     * Send a {@link Log#VERBOSE} log message and log the exception.
     *
     * @param tag Used to identify the source of a log message. It usually identifies the class or
     *            activity where the log call occurs.
     * @param msg The message you would like to log.
     * @param tr  An exception to log
     */
    public static void verbose(String tag, String msg, Throwable tr) {
        if (DebugUtils.isDebuggable()) {
            Log.v(tag, msg, tr);
        }
    }

    /**
     * Send a {@link Log#DEBUG} log message.
     *
     * @param tag Used to identify the source of a log message. It usually identifies the class or
     *            activity where the log call occurs.
     * @param msg The message you would like to log.
     */
    public static void debug(String tag, String msg) {
        if (DebugUtils.isDebuggable()) {
            Log.d(tag, msg);
        }
    }

    /**
     * Send a {@link Log#DEBUG} log message and log the exception.
     *
     * @param tag Used to identify the source of a log message. It usually identifies the class or
     *            activity where the log call occurs.
     * @param msg The message you would like to log.
     * @param tr  An exception to log
     */
    public static void debug(String tag, String msg, Throwable tr) {
        if (DebugUtils.isDebuggable()) {
            Log.d(tag, msg, tr);
        }
    }

    /**
     * Send an {@link Log#INFO} log message.
     *
     * @param tag Used to identify the source of a log message. It usually identifies the class or
     *            activity where the log call occurs.
     * @param msg The message you would like to log.
     */
    public static void info(String tag, String msg) {
        if (DebugUtils.isDebuggable()) {
            Log.i(tag, msg);
        }
    }

    /**
     * Send a {@link Log#INFO} log message and log the exception.
     *
     * @param tag Used to identify the source of a log message. It usually identifies the class or
     *            activity where the log call occurs.
     * @param msg The message you would like to log.
     * @param tr  An exception to log
     */
    public static void info(String tag, String msg, Throwable tr) {
        if (DebugUtils.isDebuggable()) {
            Log.i(tag, msg, tr);
        }
    }

    /**
     * Send a {@link Log#WARN} log message.
     *
     * @param tag Used to identify the source of a log message. It usually identifies the class or
     *            activity where the log call occurs.
     * @param msg The message you would like to log.
     */
    public static void warn(String tag, String msg) {
        if (DebugUtils.isDebuggable()) {
            Log.w(tag, msg);
        }
    }

    /**
     * Send a {@link Log#WARN} log message and log the exception.
     *
     * @param tag Used to identify the source of a log message. It usually identifies the class or
     *            activity where the log call occurs.
     * @param msg The message you would like to log.
     * @param tr  An exception to log
     */
    public static void warn(String tag, String msg, Throwable tr) {
        if (DebugUtils.isDebuggable()) {
            Log.w(tag, msg, tr);
        }
    }

    /**
     * Send an {@link Log#ERROR} log message.
     *
     * @param tag Used to identify the source of a log message. It usually identifies the class or
     *            activity where the log call occurs.
     * @param msg The message you would like to log.
     */
    public static void error(String tag, String msg) {
        if (DebugUtils.isDebuggable()) {
            Log.e(tag, msg);
        }
    }

    /**
     * Send a {@link Log#ERROR} log message and log the exception.
     *
     * @param tag Used to identify the source of a log message. It usually identifies the class or
     *            activity where the log call occurs.
     * @param msg The message you would like to log.
     * @param tr  An exception to log
     */
    public static void error(String tag, String msg, Throwable tr) {
        if (DebugUtils.isDebuggable()) {
            Log.e(tag, msg, tr);
        }
    }

    /**
     * Send a {@link Log#VERBOSE} log message.
     *
     * @param msg The message you would like to log.
     */
    public static void verbose(String msg) {
        verbose(TAG, msg);
    }

    /**
     * Send a {@link Log#VERBOSE} log message and log the exception.
     *
     * @param msg The message you would like to log.
     * @param tr  An exception to log
     */
    public static void verbose(String msg, Throwable tr) {
        verbose(TAG, msg, tr);
    }

    /**
     * Send a {@link Log#DEBUG} log message.
     *
     * @param msg The message you would like to log.
     */
    public static void debug(String msg) {
        debug(TAG, msg);
    }

    /**
     * Send a {@link Log#DEBUG} log message and log the exception.
     *
     * @param msg The message you would like to log.
     * @param tr  An exception to log
     */
    public static void debug(String msg, Throwable tr) {
        debug(TAG, msg, tr);
    }

    /**
     * Send an {@link Log#INFO} log message.
     *
     * @param msg The message you would like to log.
     */
    public static void info(String msg) {
        info(TAG, msg);
    }

    /**
     * Send a {@link Log#INFO} log message and log the exception.
     *
     * @param msg The message you would like to log.
     * @param tr  An exception to log
     */
    public static void info(String msg, Throwable tr) {
        info(TAG, msg, tr);
    }

    /**
     * Send an {@link Log#INFO} log message under the default tag.
     *
     * @param msg The message you would like to log.
     */
    public static void log(String msg) {
        info(TAG, msg);
    }

    /**
     * Send a {@link Log#WARN} log message.
     *
     * @param msg The message you would like to log.
     */
    public static void warn(String msg) {
        warn(TAG, msg);
    }

    /**
     * Send a {@link Log#WARN} log message and log the exception.
     *
     * @param msg The message you would like to log.
     * @param tr  An exception to log
     */
    public static void warn(String msg, Throwable tr) {
        warn(TAG, msg, tr);
    }

    /**
     * Send an {@link Log#ERROR} log message.
     *
     * @param msg The message you would like to log.
     */
    public static void error(String msg) {
        error(TAG, msg);
    }

    /**
     * Send a {@link Log#ERROR} log message and log the exception.
     *
     * @param msg The message you would like to log.
     * @param tr  An exception to log
     */
    public static void error(String msg, Throwable tr) {
        error(TAG, msg, tr);
    }

}
