/*
 * Builds a plain-text crash report from a Throwable. The report holds a timestamp, the stored user
 * phone and id, the app version and the readable static fields of android.os.Build, then the stack
 * trace followed by each cause. Device details are gathered by reflection into a static map that
 * every buildCrashReport call refills and shares. The report is only returned as a string; saving
 * or sending it is up to the caller.
 */
package utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import com.zh.androidtweak.utils.StringUtils;
import com.zh.androidtweak.utils.VLogUtils;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class CrashHandler {
	private static String TAG = "MyCrash";
	/**
	 * Static and never cleared: each call overwrites the keys it reads again, but entries from an
	 * earlier call stay if a later lookup fails, and HashMap gives the report no fixed key order.
	 */
	private static Map<String, String> deviceInfo = new HashMap<String, String>();
	private Context context;

	private DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

	public CrashHandler() {
	}

	/**
	 * 收集设备信息
	 * @param context 上下文
	 */
	private static void collectDeviceInfo(Context context) {
		try {
			PackageManager pm = context.getPackageManager();//获得包管理器
			PackageInfo pi = pm.getPackageInfo(context.getPackageName(),
					PackageManager.GET_ACTIVITIES);// 得到该应用的信息
			if (pi != null) {
				// Concatenating with "" turns a null versionName into the text "null" instead of
				// throwing.
				String versionName = pi.versionName + "";
				String versionCode = pi.versionCode + "";
				deviceInfo.put("versionName", versionName);
				deviceInfo.put("versionCode", versionCode);
			}
		} catch (PackageManager.NameNotFoundException e) {
			Log.e(TAG, "an error occured when collect package info", e);
		}// end of try～catch
		// get(null) works only for static fields; instance fields or null values throw, are logged
		// and skipped, so one unreadable field never stops the loop.
		Field[] subFiles = Build.class.getDeclaredFields(); // 通过反射机制得到设备信息
		for (Field subFile : subFiles) {
			try {
				subFile.setAccessible(true);//客户端代码可以访问该对象的成员
				deviceInfo.put(subFile.getName(), subFile.get(null).toString());
			} catch (Exception e) {
				Log.e(TAG, "an error occured when collect crash info", e);
			}
		}// end of for
	}

	public static String buildCrashReport(Context ctx,Throwable ex) {
		// Refreshes deviceInfo before each report so it reflects the current package version.
		collectDeviceInfo(ctx);
		StringBuffer sb = new StringBuffer();
		try {
			SimpleDateFormat formatter = new SimpleDateFormat ("yyyy-MM-dd HH:mm:ss");
			Date curDate = new Date(System.currentTimeMillis());//获取当前时间
			String str = formatter.format(curDate);
			sb.append(str + "\n");

			// A missing phone or user id is written as a "not collected" line, so both lines
			// always appear in the report.
			String phone = (String) SharedPrefsUtils.get(AppConstants.USER_PHONE_KEY,"");
			if (!StringUtils.isEmpty(phone)){
				sb.append("用户手机号:" + phone).append("\n");
			}else {
				sb.append("用户手机号:未收集到" ).append("\n");
			}
			String userId = (String) SharedPrefsUtils.get(AppConstants.USER_ID_KEY,"");
			if (!StringUtils.isEmpty(userId)){
				sb.append("用户id:" + userId).append("\n");
			}else {
				sb.append("用户id:未收集到").append("\n");
			}
			for (Map.Entry<String, String> entry : deviceInfo.entrySet()) {
				String key = entry.getKey();
				String value = entry.getValue();
				sb.append(key + "=" + value + "\n");
			}

			//打印异常堆栈
			StringWriter writer = new StringWriter();
			PrintWriter pw = new PrintWriter(writer);
			ex.printStackTrace(pw);
			// Each cause in the chain is printed again as its own full trace after the top-level
			// one.
			Throwable cause = ex.getCause();
			while (cause != null) {
				cause.printStackTrace(pw);
				cause = cause.getCause();
			}
			pw.close();
			String result = writer.toString();
			sb.append(result);

		} catch (Exception e) {
			VLogUtils.e(e.getMessage());
			// Any failure while building discards the partial report and returns an empty string,
			// so callers must handle "".
			return "";
		}
		return sb.toString();
	}
}
