/*
 * Reads the IMEI, IMSI and Wi-Fi MAC address from system services. A missing service, a null value
 * or any thrown exception, such as the SecurityException raised without phone-state permission,
 * becomes an empty string, so callers never get null.
 */
package com.galsanex.treefinancetools;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

/**
 * Device identifiers; "" when the device or the app's permissions don't give them.
 */
public class DeviceIdUtil {

    public static String getImei(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // getDeviceId needs the phone-state permission; without it the catch returns "".
            return orEmpty(tm == null ? null : tm.getDeviceId());
        } catch (Exception e) {
            return "";
        }
    }

    public static String getImsi(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            return orEmpty(tm == null ? null : tm.getSubscriberId());
        } catch (Exception e) {
            return "";
        }
    }

    public static String getMacAddress(Context context) {
        try {
            // Looked up through the application context; a null manager or connection info gives
            // "".
            WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wm == null ? null : wm.getConnectionInfo();
            return orEmpty(info == null ? null : info.getMacAddress());
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Single null-to-empty conversion used by all three getters.
     */
    private static String orEmpty(String value) {
        return value == null ? "" : value;
    }
}
