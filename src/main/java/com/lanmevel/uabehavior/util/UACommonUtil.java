/*
 * Gathers the values tracking needs: a session id fetched from the server and stored in
 * UabehaviorManager, and device and connection facts read from Android system services. Each
 * reader returns a plain String or boolean and falls back to "", "0" or false when a service or
 * value is missing, so callers get no nulls from them. The Wi-Fi readers go through networkType
 * first and query WifiManager only when it reports Wi-Fi.
 */
package com.lanmevel.uabehavior.util;

import android.app.ActivityManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lanmevel.uabehavior.UabehaviorManager;
import com.lanmevel.uabehavior.bean.RequestUtils;
import com.lanmevel.uabehavior.bean.output.CreateSessionDataBean;
import com.zh.networkframe.callback.HttpCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Session id and device/network facts for the tracking events.
 */
public class UACommonUtil {

    /**
     * Asks the session service for a new session id for the current anonymous id and keeps it in
     * UabehaviorManager. The answer's data part is a CreateSessionDataBean.
     */
    public static void initSessionId() {
        UabehaviorManager manager = UabehaviorManager.getInstance();
        HashMap<String, Object> params = new HashMap<>();
        // A null app id or anonymous id is sent as "", so the parameter map never holds null
        // values.
        params.put("app_id", manager.getAppId() == null ? "" : manager.getAppId());
        params.put("anonymousId", manager.getAnonymousId() == null ? "" : manager.getAnonymousId());
        RequestUtils.getInstance().getDataPath(UaConstantUrl.GET_SESSION_ID, params, UaConstantUrl.POST, new HttpCallback() {
            @Override
            public void transferSuccess(String url, String body) {
                try {
                    // A body without a data object leaves data null, so no bean is built and the
                    // stored session id stays as it was.
                    JSONObject data = JSON.parseObject(body).getJSONObject("data");
                    CreateSessionDataBean bean = data == null ? null : data.toJavaObject(CreateSessionDataBean.class);
                    if (bean != null && bean.getSessionInfo() != null) {
                        // Only a reply carrying session info overwrites the stored id; any other
                        // reply keeps the previous one.
                        UabehaviorManager.getInstance().setSessionId(bean.getSessionInfo().getSessionId());
                    }
                } catch (Exception e) {
                    // Parse failures, such as a body that is not JSON, are printed and dropped;
                    // the session id is then left unchanged.
                    e.printStackTrace();
                }
            }
        });
    }

    /** True when this app's process is the foreground one. */
    public static boolean isAppForeground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
        if (processes == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            // Only the process whose name equals the package name is checked, and the loop returns
            // at the first match; for a match whose importance is IMPORTANCE_VISIBLE the result is
            // false.
            if (process.processName.equals(context.getPackageName())) {
                return process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        return false;
    }

    /** The map as a JSON object string. */
    public static String getMapToString(Map<String, Object> map) {
        return JSON.toJSONString(map);
    }

    /** Name of the SIM's carrier, "" when unknown. */
    public static String operator(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String name = tm == null ? null : tm.getSimOperatorName();
        return name == null ? "" : name;
    }

    /** "0" no network, "1" mobile, "2" Wi-Fi, "3" any other kind. */
    public static String networkType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return "0";
        }
        // Wi-Fi is tested before mobile; a connected network of any other type, such as Ethernet,
        // falls through to "3".
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return "2";
        }
        return info.getType() == ConnectivityManager.TYPE_MOBILE ? "1" : "3";
    }

    /** BSSID of the connected Wi-Fi, "" when none. */
    public static String getConnectedWifiMacAddress(Context context) {
        WifiInfo info = wifiInfo(context);
        return info == null || info.getBSSID() == null ? "" : info.getBSSID();
    }

    /** SSID of the connected Wi-Fi, "" when none. */
    public static String getWifiName(Context context) {
        WifiInfo info = wifiInfo(context);
        // The SSID is passed through as Android returns it, which is usually wrapped in double
        // quotes.
        return info == null || info.getSSID() == null ? "" : info.getSSID();
    }

    private static WifiInfo wifiInfo(Context context) {
        // Returns null unless networkType reports "2", so on mobile data both Wi-Fi readers give
        // "" even if the Wi-Fi radio is on.
        if (!"2".equals(networkType(context))) {
            return null;
        }
        WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        return wm == null ? null : wm.getConnectionInfo();
    }

    /** versionName of this app, "" when unknown. */
    public static String getVersion(Context context) {
        try {
            // Flag 0 asks for no extra package data; a missing package or any other failure lands
            // in the catch and yields "".
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return TextUtils.isEmpty(name) ? "" : name;
        } catch (Exception e) {
            return "";
        }
    }
}
