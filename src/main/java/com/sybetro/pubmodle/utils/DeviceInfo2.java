/*
 * Reads device facts used in requests and checks: an identifier, model, brand, SDK level and
 * release string, combined into a query string. It also checks for root by trying to start su.
 * Every method is static and keeps no shared state.
 */
package com.sybetro.pubmodle.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.telephony.TelephonyManager;

import java.io.DataOutputStream;

public class DeviceInfo2 {
	/**
	 * Same rule as AppChannelUtil.getDeviceId: the IMEI or legacy ID below Q only with
	 * READ_PHONE_STATE, otherwise ""; ANDROID_ID from Q on.
	 */
	public static String getDeviceId(Context context) {
	    String deviceId="";
		if(Build.VERSION.SDK_INT<Build.VERSION_CODES.Q) {


			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
					deviceId = tm.getImei();
				} else {
					deviceId = tm.getDeviceId();
				}
			}
		}
		else {
			deviceId=Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);

		}

		return deviceId;
	}
	
	public static String getPhoneModel() {
		return android.os.Build.MODEL;
	}
	public static String getSdkVersion() {
		return android.os.Build.VERSION.SDK;
	}
	public static String getReleaseVersion() {
		return android.os.Build.VERSION.RELEASE;
	}
	public static String getDeviceInfoQuery(Context context) {
		// Values are appended as returned, e.g. id "abc", model "Pixel 3" and SDK "28" give
		// "?deviceId=abc&phoneType=Pixel 3&phoneSystem=28".
		String result = "?deviceId=" + getDeviceId(context) + "&phoneType="
				+ getPhoneModel() + "&phoneSystem=" + getSdkVersion();
		return result;
	}
	public static int getSdkVersionInt() {
        int version = 0;
        try {
            // Build.VERSION.SDK is a string; text that does not parse as an integer yields 0.
            version = Integer.valueOf(Build.VERSION.SDK);
        } catch (NumberFormatException e) {

        }
        return version;
	}
	
	public static String getBrand() {
	    return Build.BRAND;
	}


	public static boolean isDeviceRooted() {
		Process process = null;
		DataOutputStream os = null;
		boolean ret = false;
		try {
			// If no su binary exists, exec throws and the method returns false. If su starts, it
			// is told to exit, and only exit code 0 counts as rooted. waitFor blocks the calling
			// thread until the process ends.
			process = Runtime.getRuntime().exec("su");
			os = new DataOutputStream(process.getOutputStream());
			os.writeBytes("exit\n");
			os.flush();
			int exitValue = process.waitFor();
			if (exitValue == 0) {
				ret = true;
			} else {
				ret = false;
			}
		} catch (Exception e) {
			return false;
		} finally {
			// Runs on every path; the stream is closed and the process destroyed, and cleanup
			// errors are ignored.
			try {
				if (os != null) {
					os.close();
				}
				if (process != null) {
					process.destroy();
				}
			} catch (Exception e) {

			}
		}
		return ret;
	}
}
