package com.galsanex.treefinancetools;

import android.os.Build;

import com.lanmevel.uabehavior.bean.UAVs;

/**
 * Root and emulator checks (the same ones the tracking module uses) and a build description.
 */
public class DeviceUtil {

    public static boolean isJailbroken() {
        return UAVs.Root();
    }

    public static boolean isEmulator() {
        return UAVs.isEmulator(null);
    }

    /** The build's fingerprint, sent as the device note. */
    public static String getComment() {
        return Build.FINGERPRINT;
    }
}
