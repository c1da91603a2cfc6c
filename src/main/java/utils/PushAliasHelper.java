package utils;

import android.content.Context;

import com.igexin.sdk.PushManager;

/** Binds this device's push client to an alias (the user's phone). */
public class PushAliasHelper {

    public static void bindPushAlias(Context context, String alias) {
        PushManager.getInstance().bindAlias(context, alias);
    }
}
