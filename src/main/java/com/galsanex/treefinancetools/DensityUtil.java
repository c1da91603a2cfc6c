/*
 * Converts between density-independent pixels and physical pixels using the display density of the
 * given Context; the int variants round the float results.
 */
package com.galsanex.treefinancetools;

import android.content.Context;

public class DensityUtil {

    private DensityUtil() {
        throw new AssertionError();
    }

    public static float dpToPx(Context context, float dpValue) {
        // A null context yields -1 instead of throwing. For example, 10 dp at density 2.0 gives
        // 20.0 px.
        return (context == null) ? -1 : (dpValue * context.getResources().getDisplayMetrics().density);
    }

    public static float pxToDp(Context context, float pxValue) {
        return (context == null) ? -1 : (pxValue / context.getResources().getDisplayMetrics().density);
    }

    public static int dpToPxInt(Context context, float dpValue) {
        // Adds 0.5 before truncating, so 10.5 px becomes 11. A null context gives (int)(-1 + 0.5)
        // = 0, not -1.
        return (int) (dpToPx(context, dpValue) + 0.5f);
    }

    public static int pxToDpInt(Context context, float pxValue) {
        return (int) (pxToDp(context, pxValue) + 0.5f);
    }
}
