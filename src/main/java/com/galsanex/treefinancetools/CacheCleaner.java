package com.galsanex.treefinancetools;

import android.content.Context;

import java.io.File;
import java.util.Locale;

/**
 * Sizes and clears the app's cache folders and web view data.
 */
public class CacheCleaner {

    /** Empties the cache folder and deletes the web view's folder and databases. */
    public static void clearWebAndDatabases(Context context) {
        deleteContents(context.getCacheDir());
        File webview = context.getDir("webview", Context.MODE_PRIVATE);
        deleteContents(webview);
        for (String name : context.databaseList()) {
            if (name.startsWith("webview")) {
                context.deleteDatabase(name);
            }
        }
    }

    /** Total bytes of the files under dir; 0 for null. */
    public static long getDirSize(File dir) {
        if (dir == null || !dir.exists()) {
            return 0;
        }
        if (dir.isFile()) {
            return dir.length();
        }
        long size = 0;
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                size += getDirSize(file);
            }
        }
        return size;
    }

    /** e.g. 512B, 1.50KB, 2.00MB, 1.10GB. */
    public static String formatSize(long size) {
        if (size < 1024) {
            return size + "B";
        }
        String[] units = {"KB", "MB", "GB", "TB"};
        double value = size / 1024.0;
        int unit = 0;
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        return String.format(Locale.US, "%.2f%s", value, units[unit]);
    }

    private static void deleteContents(File dir) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            deleteContents(file);
            file.delete();
        }
    }
}
