/*
 * Activities are added when created and removed when destroyed; the other callbacks do nothing.
 * finishAllActivities finishes each one not already finishing and empties the list. Only
 * activities created after these callbacks are registered are seen.
 */
package utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/** The stack of the app's live activities (registered as the Application's lifecycle callbacks), to close them all at exit. */
public class ActivityManager2 implements Application.ActivityLifecycleCallbacks {
    private static final ActivityManager2 INSTANCE = new ActivityManager2();
    private final List<Activity> activities = new ArrayList<>();

    public static ActivityManager2 getInstance() {
        return INSTANCE;
    }

    public void finishAllActivities() {
        // A copy is iterated, so removals made by onActivityDestroyed cannot disturb the loop.
        for (Activity activity : new ArrayList<>(activities)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        // The list is cleared at once; later destroy callbacks for these activities find nothing
        // to remove.
        activities.clear();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        activities.add(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        activities.remove(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
