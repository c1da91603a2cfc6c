/*
 * System properties are checked in order: MIUI version name, EMUI version, then "flyme" in the
 * display id. The first match wins.
 */
package utils;

import android.text.TextUtils;

/** Which vendor system the phone runs, from its system properties. */
public class RomUtils {
    private static final RomUtils INSTANCE = new RomUtils();

    public static RomUtils getInstance() {
        return INSTANCE;
    }

    /** "sys_miui", "sys_emui", "sys_flyme" or "sys_other". */
    public String getRomType() {
        if (!TextUtils.isEmpty(getProperty("ro.miui.ui.version.name"))) {
            return "sys_miui";
        }
        if (!TextUtils.isEmpty(getProperty("ro.build.version.emui"))) {
            return "sys_emui";
        }
        // getProperty returns "" rather than null, so toLowerCase always has a string to work on.
        if (getProperty("ro.build.display.id").toLowerCase().contains("flyme")) {
            return "sys_flyme";
        }
        return "sys_other";
    }

    private static String getProperty(String key) {
        try {
            // android.os.SystemProperties is not public API, so it is reached by reflection. Any
            // failure gives "", and the phone then counts as other.
            Object value = Class.forName("android.os.SystemProperties").getMethod("get", String.class).invoke(null, key);
            return value == null ? "" : value.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
