/*
 * Reports the SIM carrier's name and MCC+MNC code and the active network's kind, using an empty
 * string when a service or value is missing. Unlike DeviceIdUtil, exceptions from the system
 * services are not caught here.
 */
package com.galsanex.treefinancetools;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

/**
 * Carrier and network facts; "" when unknown.
 */
public class TelephonyUtil {

    public static String getOperatorName(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String name = tm == null ? null : tm.getSimOperatorName();
        // No SIM or no telephony service gives "".
        return name == null ? "" : name;
    }

    /** MCC+MNC of the SIM's carrier. */
    public static String getOperatorCode(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String code = tm == null ? null : tm.getSimOperator();
        // For example "46000" splits into MCC 460 and MNC 00; a missing SIM gives "".
        return code == null ? "" : code;
    }

    /** "WIFI", the mobile network's kind (e.g. "LTE"), or "" with no network. */
    public static String getNetModel(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // No active network, or one not yet connected, gives "".
        if (info == null || !info.isConnected()) {
            return "";
        }
        // Wi-Fi is checked first, so its subtype is never reported.
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return "WIFI";
        }
        String subtype = info.getSubtypeName();
        // An empty subtype falls back to the type name, such as "MOBILE".
        return subtype == null || subtype.isEmpty() ? info.getTypeName() : subtype;
    }
}
