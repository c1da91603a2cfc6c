/*
 * Keeps the Activity passed to its constructor in a private field.
 */
package app.home;

import android.app.Activity;

/**
 * 持有 Activity 引用
 */
public class ActivityHolder {

    private Activity activity;

    public ActivityHolder(Activity activity) {
        this.activity = activity;
    }
}
