/*
 * Stand-in for the LinkFace SDK's helpers (com.linkface, not served here): dp to pixels.
 */
package com.linkface.utils;

import android.content.Context;

public final class Util {
    private Util() {
    }

    public static int dip2px(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
