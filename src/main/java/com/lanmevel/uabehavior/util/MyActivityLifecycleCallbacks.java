/*
 * Turns activity lifecycle callbacks into app-level tracking events sent through
 * UabehaviorManager's builder. It sends app_open when an activity is created with none alive,
 * app_min when state is saved while the app is out of the foreground, app_max on the next resume
 * after that, and page_leave when an activity is destroyed. The fields carry state between
 * callbacks. activityCount counts live activities, isRecreating passes a configuration-change flag
 * from onActivityDestroyed to the next onActivityCreated, and isAppMin ties each app_max to an
 * earlier app_min.
 */
package com.lanmevel.uabehavior.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import com.lanmevel.uabehavior.UabehaviorManager;

/**
 * 应用生命周期回调 - 应用打开、最大化、最小化
 */

public class MyActivityLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {

    private boolean isAppForeground = true; //标记当前页面是否在前台
    private boolean isAppMin = false;   //标记app是否最小化
    private int activityCount = 0; //标记页面数量
    /**
     * Set on destroy from isChangingConfigurations. For example, rotating the only activity drops
     * the count to 0, and this flag stops the recreated activity from sending app_open.
     */
    private boolean isRecreating = false; //标记页面是否因配置变化而重建

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        //当前app没有页面时，说明是app重新打开
        if (activityCount == 0 && !isRecreating) {
            Log.v("UabehaviorManager", "打开应用");
            UabehaviorManager
                    .getInstance().Build()
                    .eventLevel("app")
                    .eventType("app_open")
                    .toData();
        }
        // Cleared after the check so that only the first creation after a configuration change is
        // exempt.
        isRecreating = false;
        activityCount ++;
    }

    @Override
    public void onActivityStarted(Activity activity) { }

    @Override
    public void onActivityResumed(Activity activity) {
        //非第一个页面，且之前不在前台，且之前是最小化状态则放大到前台
        if (activityCount > 0 && !isAppForeground && isAppMin) {
            UabehaviorManager
                    .getInstance().Build()
                    .eventLevel("app")
                    .eventType("app_max")
                    .toData();
            isAppMin = false;
        }
    }

    @Override
    public void onActivityPaused(Activity activity) { }

    @Override
    public void onActivityStopped(Activity activity) { }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        // Foreground state is refreshed only here, so onActivityResumed reads the value stored at
        // the last save.
        isAppForeground = UACommonUtil.isAppForeground(activity);
        //非第一个页面，且当前app不在前台，即缩小到后台时
        if(activityCount > 0 && !isAppForeground) {
            Log.v("UabehaviorManager", "缩小应用");
            UabehaviorManager
                    .getInstance().Build()
                    .eventLevel("app")
                    .eventType("app_min")
                    .toData();
            isAppMin = true;
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // The guard keeps the count from going negative. Every destroyed activity that is not
        // being recreated sends page_leave, including the last one.
        if(activityCount > 0) {
            isRecreating = activity.isChangingConfigurations();
            if (!isRecreating) {
                UabehaviorManager
                        .getInstance().Build()
                        .eventLevel("page")
                        .eventType("page_leave")
                        .toData();
            }
            activityCount--;
        }
    }
}
