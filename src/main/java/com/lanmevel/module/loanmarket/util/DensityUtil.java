/*
 * Static helpers over the resources' DisplayMetrics: screen size in pixels, dp-to-px conversion
 * where dp2pxInt and dipToPx both route to dp2px, and the status bar height.
 */
package com.lanmevel.module.loanmarket.util;

import android.app.Activity;
import android.content.Context;

/**
 * Screen sizes and dp to px conversion.
 */
public class DensityUtil {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int dp2px(Context context, float dp) {
        // Adding 0.5 before the int cast rounds positive values to the nearest pixel, e.g. 10 dp
        // at density 2.75 is 27.5 + 0.5, giving 28 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dp2pxInt(Context context, int dp) {
        return dp2px(context, dp);
    }

    public static int dipToPx(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static int getStatusBarHeight(Activity activity) {
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // Looks up the platform's status_bar_height dimen and returns 0 when that resource is not
        // found.
        return id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
    }
}
