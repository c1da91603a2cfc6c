/*
 * Stores values in the default SharedPreferences. Keys, and string or number values, are passed
 * through GFDCrypt.a, and values are read back through GFDCrypt.b. Ints and longs are saved as
 * strings and parsed on read, so they share the storage form used by getString. Booleans have
 * their key passed through GFDCrypt.a, but the value is stored as-is. Every write uses commit,
 * which blocks until the change is written.
 */
package com.galsanex.treefinancetools;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.treeefinance.gfdcryptlib.GFDCrypt;

/**
 * util methods for shared preferences
 *
 */
@SuppressWarnings("unused")
public class PrefsUtil {
    public static String getString(Context ctx, String key, String defVal) {
        // A missing key reads as "", which isBlank treats as absent, so defVal is returned without
        // calling GFDCrypt.b.
        String ret = PreferenceManager.getDefaultSharedPreferences(ctx).getString(GFDCrypt.a(key), "");
        return StringUtil.isBlank(ret) ? defVal : GFDCrypt.b(ret);
    }

    public static void putString(Context ctx, String key, String val) {
        PreferenceManager.getDefaultSharedPreferences(ctx).edit().putString(GFDCrypt.a(key), GFDCrypt.a(val)).commit();
    }

    public static boolean getBoolean(Context ctx, String key, boolean defVal) {
        return PreferenceManager.getDefaultSharedPreferences(ctx).getBoolean(GFDCrypt.a(key), defVal);
    }

    public static void putBoolean(Context ctx, String key, boolean val) {
        PreferenceManager.getDefaultSharedPreferences(ctx).edit().putBoolean(GFDCrypt.a(key), val).commit();
    }

    public static void putLong(Context ctx, String key, long val) {
        // val+"" turns 42 into "42" before GFDCrypt.a is applied, so getLong must parse the text
        // that GFDCrypt.b returns.
        PreferenceManager.getDefaultSharedPreferences(ctx).edit().putString(GFDCrypt.a(key), GFDCrypt.a(val+"")).commit();
    }

    public static long getLong(Context ctx, String key, int defVal) {
        String ret = PreferenceManager.getDefaultSharedPreferences(ctx).getString(GFDCrypt.a(key), "");
        // defVal is an int widened to long. Long.valueOf throws NumberFormatException if the
        // decoded text is not a number.
        return StringUtil.isBlank(ret) ? defVal : Long.valueOf(GFDCrypt.b(ret));
    }

    public static void putInt(Context ctx, String key, int val) {
        PreferenceManager.getDefaultSharedPreferences(ctx).edit().putString(GFDCrypt.a(key), GFDCrypt.a(val+"")).commit();
    }

    public static int getInt(Context ctx, String key, int defVal) {
        String ret = PreferenceManager.getDefaultSharedPreferences(ctx).getString(GFDCrypt.a(key), "");
        return StringUtil.isBlank(ret) ? defVal : Integer.valueOf(GFDCrypt.b(ret));
    }

    /**
     * saveKey is used as given, not passed through GFDCrypt.a as the put methods do.
     */
    private static void removeIfExists(SharedPreferences prefs, Context ctx, String saveKey) {
        if (contains(ctx, saveKey)) {
            prefs.edit().remove(saveKey).commit();
        }
    }

    /**
     * Looks up saveKey exactly as passed, without GFDCrypt.a applied to it.
     */
    public static boolean contains(Context ctx, String saveKey) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ctx);
        return prefs.contains(saveKey);
    }
}
