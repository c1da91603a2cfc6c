package com.galsanex.treefinancetools;

import android.view.View;

public class ViewUtils {

    /** Shown, or gone (no space taken). */
    public static void setVisible(View view, boolean visible) {
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /** Hidden but keeping its space, or shown. */
    public static void setHidden(View view, boolean hidden) {
        view.setVisibility(hidden ? View.INVISIBLE : View.VISIBLE);
    }
}
