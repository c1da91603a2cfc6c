/*
 * Static wrappers returning the package name, the Settings.Secure ANDROID_ID, the device model and
 * the OS release string, each as the platform gives it.
 */
package com.lanmevel.module.loanmarket.util;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

/**
 * Device and app facts sent with every request.
 */
public class AppUtils2 {

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    public static String getDeviceIdentifier(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getPhoneModel() {
        return Build.MODEL;
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }
}
