/*
 * Stand-in for the Getui push SDK's manager (com.igexin.sdk, not served here): setTag and
 * bindAlias go to the stand-in push connection (PushConnection), which records them and answers
 * with their command results.
 */
package com.igexin.sdk;

import android.content.Context;

public class PushManager {
    private static final PushManager INSTANCE = new PushManager();

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void setTag(Context context, Tag[] tags, String sn) {
        PushConnection.setTag(context, tags, sn);
    }

    public boolean bindAlias(Context context, String alias) {
        PushConnection.bindAlias(context, alias);
        return true;
    }
}
