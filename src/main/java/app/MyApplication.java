/*
 * Runs once per process before any activity. It publishes the instance, gives the tracking manager
 * its context, registers ActivityManager2 and starts the loan-market module. It then starts the
 * location client and keeps the shared bean's activity on the latest created or resumed one.
 */
package app;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.baidu.location.LocationClient;
import com.lanmevel.module.loanmarket.core.LoanMarketManager;
import com.lanmevel.uabehavior.UabehaviorManager;

import app.common.CityLocationListener;
import model.ApplicationBean;
import utils.ActivityManager2;

/**
 * The app's Application: holds the shared ApplicationBean, whose activity is kept on the one in
 * the foreground (popups, toasts and loading dialogs show on it).
 */
public class MyApplication extends Application {
    /**
     * Null until onCreate runs, so getInstance() returns null before then.
     */
    private static MyApplication instance;
    private final ApplicationBean applicationBean = new ApplicationBean();

    public static MyApplication getInstance() {
        return instance;
    }

    public ApplicationBean getApplicationBean() {
        return applicationBean;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before the setup calls below, so getInstance() is non-null from here on.
        instance = this;
        // The app's preferences (SharedPrefsUtils) read their context from here.
        UabehaviorManager.getInstance().setmContext(this);
        // Registered before the bean's callbacks, so it receives each lifecycle event first.
        registerActivityLifecycleCallbacks(ActivityManager2.getInstance());
        LoanMarketManager.init(this);
        // The city comes from here: CityLocationListener caches each fix and restarts this client.
        LocationClient locationClient = new LocationClient(this);
        locationClient.registerLocationListener(new CityLocationListener());
        // Stored on the bean before start(), so the client can be reached through
        // getApplicationBean() once fixes arrive.
        applicationBean.setLocationClient(locationClient);
        locationClient.start();
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                applicationBean.setActivity(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                // Resume also sets it, which covers returning to an earlier activity after the top
                // one finishes.
                applicationBean.setActivity(activity);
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

            @Override
            public void onActivityDestroyed(Activity activity) {
                // Cleared only if the destroyed activity is the current one: when A finishes after
                // B has resumed, B stays.
                if (applicationBean.getActivity() == activity) {
                    applicationBean.setActivity(null);
                }
            }
        });
    }
}
