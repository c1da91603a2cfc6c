/*
 * Stand-in for the Getui push SDK's manager (com.igexin.sdk, not served here). There is no push
 * service to register with, so tags and aliases are not sent anywhere: setTag does nothing and
 * bindAlias reports that the request was not accepted.
 */
package com.igexin.sdk;

import android.content.Context;

public class PushManager {
    private static final PushManager INSTANCE = new PushManager();

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void setTag(Context context, Tag[] tags, String sn) {
    }

    public boolean bindAlias(Context context, String alias) {
        return false;
    }
}
