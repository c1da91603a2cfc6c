/*
 * Flags a click as a double click when it comes within 500 ms of the previous one, using one
 * shared static timestamp.
 */
package com.zh.androidtweak.utils;

/**
 * 防止重复点击的工具类
 */
public class NoDoubleClickUtils {

    private static long lastClickTime = 0;
    private static final int SPACE_TIME = 500;

    public static void initLastClickTime() {
        lastClickTime = 0L;
    }

    public synchronized static boolean isDoubleClick() {
        long currentTime = System.currentTimeMillis();
        boolean doubleClick;
        if (currentTime - lastClickTime > SPACE_TIME) {
            doubleClick = false;
        } else {
            doubleClick = true;
        }
        // Updated even for double clicks, so taps every 400 ms stay blocked.
        lastClickTime = currentTime;
        return doubleClick;
    }


}
