package com.zh.androidtweak.utils;

/**
 * App-wide switches of the tweak module.
 */
public class AppUtils {

    /** Debug mode: detailed error texts and formatted JSON logs. Off in a release build. */
    private static boolean debug = false;

    public static boolean isDebug() {
        return debug;
    }
}
