package com.zh.androidtweak.utils;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Screen size and dp conversion, read from the display metrics of the given context.
 */
public class ScreenUtils {

    private final DisplayMetrics metrics;

    private ScreenUtils(Context context) {
        metrics = context.getResources().getDisplayMetrics();
    }

    public static ScreenUtils getInstance(Context context) {
        return new ScreenUtils(context);
    }

    /** dp to px, rounded. */
    public int dip2px(float dpValue) {
        return (int) (dpValue * metrics.density + 0.5f);
    }

    /** Screen width in px. */
    public int getWidth() {
        return metrics.widthPixels;
    }

    /** Screen height in px. */
    public int getHeight() {
        return metrics.heightPixels;
    }
}
