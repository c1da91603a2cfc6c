/*
 * Static helpers that read device identifiers and build properties for tracking payloads.
 * UACountUtil uses the device id, the model and the release version when it fills the device info
 * of each event.
 */
package com.lanmevel.uabehavior.util;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.telephony.TelephonyManager;

/** 设备信息 */
public class DeviceInfo {

    /** 获取设备ID */
    @SuppressLint("MissingPermission")
    public static String getDeviceId(Context context) {
        String deviceId;
        //android 10 以下
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                // getImei exists from API 26 on, so older levels fall back to getDeviceId.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    deviceId = telephonyManager.getImei();
                } else {
                    deviceId = telephonyManager.getDeviceId();
                }
            } else {
                deviceId = "";
            }
            //android10
        } else {
            // From Android 10 on, ANDROID_ID is used, which needs no runtime permission.
            deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        return deviceId;
    }

    /** 获取手机的型号 设备名称 */
    public static String getPhoneType() {
        return android.os.Build.MODEL;
    }

    /** 系统版本号 */
    public static String getPhoneSystem() {
        // Returns the API level as a string, for example "28", whereas getPhoneVersion returns the
        // release name such as "9".
        return Build.VERSION.SDK;
    }

    /** 系统版本号 */
    public static String getPhoneVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * 设备信息参数
     * @param context
     * @return
     */
    public static String deviceInfoParams(Context context) {
        // The values are appended as they are, with no URL encoding.
        return  "?deviceId=" + getDeviceId(context)
                + "&phoneType=" + getPhoneType()
                + "&phoneSystem=" + getPhoneSystem();
    }

    /**
     * 安卓OS版本
     */
    public static int getAndroidOSVersion() {
        int osVersion;
        try {
            // Parses the SDK string, and a non-numeric value yields 0.
            osVersion = Integer.valueOf(Build.VERSION.SDK);
        } catch (NumberFormatException e) {
            osVersion = 0;
            e.printStackTrace();
        }
        return osVersion;
    }

    //手机品牌
    public static String getPhoneBrand() {
        return android.os.Build.BRAND;
    }
}
