package com.zh.androidtweak.utils;

/**
 * String helpers of the tweak module.
 */
public class StringUtils {

    /**
     * True for null or "".
     */
    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }
}
