/*
 * Declares the operations a caller uses to launch, request, submit and cancel named actions from
 * an Activity. Outcomes come back through ResultCallback as success or failure text.
 */
package com.sybetro.pubmodle.utils;

import android.app.Activity;

import java.util.Map;

public interface ActionHandler {


    void launch(Activity activity, String action);


    void launchWithParams(Activity activity, String action, Map<String, String> param, boolean isNeedLogin, ResultCallback callback);


    void requestWithParams(Activity activity, Map<String,String> action, ResultCallback callback);


    public void submit(Activity activity, Map<String,String> submit,ResultCallback callback);

    void requestWithFlag(Activity activity, Map<String,String> action, boolean isNeedLogin, ResultCallback callback);


    void cancel(Activity activity, String action);
}
