/*
 * Stand-in for PhotoPicker's path check (me.iwf.photopicker.utils, not served here).
 */
package me.iwf.photopicker.utils;

import android.text.TextUtils;

import java.io.File;

public class PathUtils {

    /** True when the path names an existing file. */
    public static boolean isValidPath(String path) {
        return !TextUtils.isEmpty(path) && new File(path).isFile();
    }
}
