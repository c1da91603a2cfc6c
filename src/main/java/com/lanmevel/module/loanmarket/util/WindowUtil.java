/*
 * One static helper that puts an Activity's window into immersive full screen.
 */
package com.lanmevel.module.loanmarket.util;

import android.app.Activity;
import android.view.View;
import android.view.WindowManager;

/**
 * Window helpers.
 */
public class WindowUtil {

    /**
     * Hides the status bar and the navigation bar.
     */
    public static void setFullScreen(Activity activity) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // IMMERSIVE_STICKY lets a swipe show the bars briefly, after which they hide again without
        // these flags being cleared.
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }
}
