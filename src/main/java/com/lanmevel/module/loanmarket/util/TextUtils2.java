package com.lanmevel.module.loanmarket.util;

/**
 * String checks.
 */
public class TextUtils2 {

    /**
     * True for null, empty or whitespace-only text.
     */
    public static boolean isBlank(String text) {
        return text == null || text.trim().length() == 0;
    }
}
