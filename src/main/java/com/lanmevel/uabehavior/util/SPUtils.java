/*
 * Reads and writes typed values in one private SharedPreferences file, which is always opened
 * through the context held by UabehaviorManager. That manager must therefore have its context set
 * before any call. put chooses the editor method from the runtime type of the value and stores
 * anything else as its toString. get chooses the reader from the type of the default it receives.
 * Writes use commit, so they are synchronous and block the calling thread until they are done.
 */
package com.lanmevel.uabehavior.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.lanmevel.uabehavior.UabehaviorManager;

import java.util.HashMap;

/** SharedPreferences 帮助类 */
public class SPUtils {


    private static final String SHARED_FILE = "share_file";

    /** 存 */
    public static void put(String key, Object value) {
        SharedPreferences sharedPreferences = UabehaviorManager.getInstance().getmContext().getSharedPreferences(SHARED_FILE, Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = sharedPreferences.edit();
        // Example: put("n", 5) stores an int. put("d", 2.5) is a Double, so it falls through to
        // the string branch and is stored as "2.5".
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else {
            // A null value throws a NullPointerException here, before anything is committed.
            editor.putString(key, value.toString());
        }
        editor.commit();
    }

    // getType 是默认值，用于返回失败默认值，如果 getType 与 value 类型不匹配，也会报错

    /** 取 */
    public static Object get(String key, Object getType) {
        SharedPreferences sharedPreferences = UabehaviorManager.getInstance().getmContext().getSharedPreferences(SHARED_FILE, Context.MODE_PRIVATE);

        // A null default throws at getType.toString(), because no branch matches it.
        if (getType instanceof Integer) {
            return sharedPreferences.getInt(key, (Integer) getType);
        } else if (getType instanceof Boolean) {
            return sharedPreferences.getBoolean(key, (Boolean) getType);
        } else if (getType instanceof Float) {
            return sharedPreferences.getFloat(key, (Float) getType);
        } else if (getType instanceof Long) {
            return sharedPreferences.getLong(key, (Long) getType);
        } else {
            return sharedPreferences.getString(key, getType.toString());
        }
    }

    /** 是否包含 */
    public static boolean contains(String key) {
        SharedPreferences sharedPreferences = UabehaviorManager.getInstance().getmContext().getSharedPreferences(SHARED_FILE, Context.MODE_PRIVATE);

        return sharedPreferences.contains(key);
    }

    /** 移除某个键 */
    public static void remove(String key) {
        SharedPreferences sharedPreferences = UabehaviorManager.getInstance().getmContext().getSharedPreferences(SHARED_FILE, Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = sharedPreferences.edit();
        // When the key is absent the commit still runs, with an empty edit.
        if (sharedPreferences.contains(key)) {
            editor.remove(key);
        }
        editor.commit();
    }

    /** 移除所有 */
    public static void clear() {
        SharedPreferences sharedPreferences = UabehaviorManager.getInstance().getmContext().getSharedPreferences(SHARED_FILE, Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.clear();
        editor.commit();
    }

    /** 获取所有键值对 */
    public static HashMap<String, ?> getAll() {
        SharedPreferences sharedPreferences = UabehaviorManager.getInstance().getmContext().getSharedPreferences(SHARED_FILE, Context.MODE_PRIVATE);

        // Returns every entry in the file, including keys that were written through other calls
        // that use the same file name.
        return (HashMap<String, ?>) sharedPreferences.getAll();
    }
}
