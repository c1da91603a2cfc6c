package utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import com.sybetro.pubmodle.utils.AppInfoUtils;

import java.io.File;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

import app.MyApplication;

/** Facts of this app and device, read through MyApplication. */
public class SystemUtils {

    /** The versionName of this app, "" when unknown. */
    public static String getAppVersionName() {
        PackageInfo info = getPackageInfo();
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    /** The channel packed into the APK (META-INF/mtchannel_*), "" when none. */
    public static String getChannel() {
        return AppInfoUtils.getChannel(MyApplication.getInstance());
    }

    /** The channel's code: the part after its last "_", or the whole channel. */
    public static String getChannelSuffix() {
        String channel = getChannel();
        return channel.substring(channel.lastIndexOf('_') + 1);
    }

    /** The name of the process this code runs in (the package name for the main process). */
    public static String getCurrentProcessName() {
        Context context = MyApplication.getInstance();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null && am.getRunningAppProcesses() != null) {
            for (ActivityManager.RunningAppProcessInfo process : am.getRunningAppProcesses()) {
                if (process.pid == android.os.Process.myPid()) {
                    return process.processName;
                }
            }
        }
        return context.getPackageName();
    }

    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    public static String getDeviceSerial() {
        return Build.SERIAL;
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    /** The device's first non-loopback IPv4 address, "" when it has none. */
    public static String getLocalIpAddress(Context context) {
        try {
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(nif.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception ignored) {
        }
        return "";
    }

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /**
     * True when the APK downloaded earlier (pref "download.path") is still on disk and newer than
     * this app, that is downloaded but not installed.
     */
    public static boolean hasOldApk() {
        String path = (String) SharedPrefsUtils.get("download.path", "");
        if (path.isEmpty() || !new File(path).exists()) {
            return false;
        }
        PackageInfo apk = MyApplication.getInstance().getPackageManager().getPackageArchiveInfo(path, 0);
        PackageInfo current = getPackageInfo();
        return apk != null && current != null && apk.versionCode > current.versionCode;
    }

    /** Opens the system installer on the APK file (through this app's FileProvider from Android 7). */
    public static void installApkCompat(Context context, String apkPath) {
        File apk = new File(apkPath);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", apk);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(apk);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        context.startActivity(intent);
    }

    private static PackageInfo getPackageInfo() {
        Context context = MyApplication.getInstance();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
            return null;
        }
    }
}
