/*
 * Reads and writes string values in the private module_account SharedPreferences file, committing
 * synchronously so each write returns whether it succeeded.
 */
package com.lanmevel.module.xnpay.util;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefUtils {
    private static final String TAG = "SharedPreferUtils";

    public static boolean putValue(Context context, String key, String value) {
        SharedPreferences.Editor sp = context.getSharedPreferences("module_account", Context.MODE_PRIVATE).edit();
        sp.putString(key,value);
        return sp.commit();
    }

    public static String getValue(Context context, String key) {
        SharedPreferences sp = context.getSharedPreferences("module_account", Context.MODE_PRIVATE);
        // Missing keys read as an empty string.
        return sp.getString(key,"");
    }

    /**
     * 清除所有保存的值
     */
    public static boolean  clearAll(Context context, String key) {
        // The key argument is ignored; every entry in module_account is removed.
        SharedPreferences.Editor sp = context.getSharedPreferences("module_account", Context.MODE_PRIVATE).edit();
        sp.clear();
        return sp.commit();
    }
}
