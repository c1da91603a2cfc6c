/*
 * Gathers device-environment facts into one static cached UAVs: an emulator guess from Build
 * fields, whether a default proxy host exists, the active network's extra info, total memory read
 * from /proc/meminfo, and a root check on su binaries. Values are computed only on the first
 * getInstance; later calls return the same object even if the network or proxy has changed. The
 * browser fields and request_source are only filled through their setters. setmUAVs can replace
 * the cache, and setting it to null makes the next getInstance rebuild it.
 */
package com.lanmevel.uabehavior.bean;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class UAVs {

    private boolean simulator;//是否网络模拟器  true 是模拟器   false 不是模拟器
    private boolean proxy_server;//是否使用代理服务器 true 是   false 否
    private String proxy_type;//代理服务器类型
    private boolean root;
    private String proxy_address;//代理服务器地址
    /**
     * Holds the text getTotalMemory returns, such as "3866584kB".
     */
    private String device_memory;//当前设备内存
    /**
     * Shared by getInstance and setmUAVs; whatever is stored here is what every later getInstance
     * returns.
     */
    private static UAVs mUAVs;
    private String browser_version;//浏览器版本号
    private String browser_ua;//浏览器唯一标识
    private String browser_type;//浏览器类型
    private String request_source;//请求来源


    public boolean isSimulator() {
        return simulator;
    }

    public void setSimulator(boolean simulator) {
        this.simulator = simulator;
    }

    public boolean isProxy_server() {
        return proxy_server;
    }

    public void setProxy_server(boolean proxy_server) {
        this.proxy_server = proxy_server;
    }

    public String getProxy_type() {
        return proxy_type;
    }

    public void setProxy_type(String proxy_type) {
        this.proxy_type = proxy_type;
    }

    public String getProxy_address() {
        return proxy_address;
    }

    public void setProxy_address(String proxy_address) {
        this.proxy_address = proxy_address;
    }

    public String getDevice_memory() {
        return device_memory;
    }

    public void setDevice_memory(String device_memory) {
        this.device_memory = device_memory;
    }

    public boolean isRoot() {
        return root;
    }

    public void setRoot(boolean root) {
        this.root = root;
    }

    public static UAVs getmUAVs() {
        return mUAVs;
    }

    public static void setmUAVs(UAVs mUAVs) {
        UAVs.mUAVs = mUAVs;
    }

    public static final String PREFERRED_APN_URI = "content://telephony/carriers/preferapn";

    public static String getPreferredApnUri() {
        return PREFERRED_APN_URI;
    }


    public String getBrowser_version() {
        return browser_version;
    }

    public void setBrowser_version(String browser_version) {
        this.browser_version = browser_version;
    }

    public String getBrowser_ua() {
        return browser_ua;
    }

    public void setBrowser_ua(String browser_ua) {
        this.browser_ua = browser_ua;
    }

    public String getBrowser_type() {
        return browser_type;
    }

    public void setBrowser_type(String browser_type) {
        this.browser_type = browser_type;
    }

    public String getRequest_source() {
        return request_source;
    }

    public void setRequest_source(String request_source) {
        this.request_source = request_source;
    }

    /**
     * The context must supply CONNECTIVITY_SERVICE; it is only used on the first call, before the
     * object is cached.
     */
    public static UAVs getInstance(Context context) {
        if (mUAVs == null) {
            mUAVs = new UAVs();
            mUAVs.simulator = isEmulator(context);//判断是不是模拟器
            // A null or empty default host counts as no proxy.
            mUAVs.proxy_server = !(TextUtils.isEmpty(android.net.Proxy.getDefaultHost()));//设置是不是使用代理
            ConnectivityManager mCM = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = mCM.getActiveNetworkInfo();
            // With no active network the type is "", otherwise the network's extra info is stored.
            String type_proxy = info == null ? "" : info.getExtraInfo();
            mUAVs.proxy_type = type_proxy;
            mUAVs.proxy_address = TextUtils.isEmpty(android.net.Proxy.getDefaultHost()) ? "" : android.net.Proxy.getDefaultHost();
            mUAVs.device_memory = getTotalMemory(context);
            mUAVs.root = Root();
        }
        return mUAVs;
    }


    /**
     * && binds tighter than ||, so each path is checked as a pair: root is true only when an su
     * file exists at that path and isCanExecute accepts it.
     */
    public static boolean Root() {
        boolean root = false;
        if ((new File("/system/bin/su").exists()) && isCanExecute("/system/bin/su") ||
                (new File("/system/xbin/su")).exists() && isCanExecute("/system/xbin/su")) {
            root = true;
        }
        return root;
    }

    /**
     * Runs "ls -l" on the path and reads the first line. Index 3 is the owner execute slot, so
     * "-rwsr-xr-x" has 's' there and returns true. No output, a line shorter than 4 characters or
     * an IOException gives false, and the process is always destroyed.
     */
    private static boolean isCanExecute(String filePath) {
        Process process = null;
        try {
            process = Runtime.getRuntime().exec("ls -l " + filePath);
            BufferedReader in = new BufferedReader(new InputStreamReader(process.getInputStream()));
            String str = in.readLine();
            if (str != null && str.length() >= 4) {
                char flag = str.charAt(3);
                if (flag == 's' || flag == 'x') {
                    return true;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (process != null) process.destroy();
        }
        return false;
    }


    /** 获取系统总内存,单位:KB */
    public static String getTotalMemory(Context context) {
        // Reads only the first line of /proc/meminfo. For "MemTotal: 3866584 kB", splitting on
        // whitespace gives ["MemTotal:", "3866584", "kB"], and "3866584kB" is returned.
        String memInfoPath = "/proc/meminfo";// 系统内存信息文件

        String firstLine;

        // If the file cannot be read the array stays empty, and the index in the return line
        // throws ArrayIndexOutOfBoundsException to the caller.
        String[] arrayOfString = new String[0];

        long initial_memory = 0;

        try {

            FileReader localFileReader = new FileReader(memInfoPath);

            BufferedReader localBufferedReader = new BufferedReader(localFileReader, 8192);

            firstLine = localBufferedReader.readLine();// 读取meminfo第一行，系统总内存大小

            arrayOfString = firstLine.split("\\s+");

            // Logs each token with the first line as the log tag.
            for (String num : arrayOfString) {

                Log.i(firstLine, "====" + num + "\t");

            }

            // 获得系统总内存，单位是KB，乘以1024转换为Byte

            initial_memory = Integer.valueOf(arrayOfString[1]).intValue() * 1024;

            localBufferedReader.close();

        } catch (IOException e) {

        }

        System.out.println("总运存----->" + arrayOfString[1] + "kB");
        return arrayOfString[1] + "kB";

    }

    /**
     * A match on any single Build marker is enough, e.g. a fingerprint starting with "generic" or
     * containing "test-keys" makes this true.
     */
    public static boolean isEmulator(Context context) {
        return Build.FINGERPRINT.startsWith("generic")
                || Build.FINGERPRINT.toLowerCase().contains("vbox")
                || Build.FINGERPRINT.toLowerCase().contains("test-keys")
                || Build.MODEL.contains("google_sdk")
                || Build.MODEL.contains("Emulator")
                || Build.MODEL.contains("Android SDK built for x86")
                || Build.MANUFACTURER.contains("Genymotion")
                || (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic"))
                || "google_sdk".equals(Build.PRODUCT);
    }

    /**
     * android.os.SystemProperties is a hidden class, so it is reached by reflection. get is
     * static, so the object passed to invoke is ignored. Any lookup or invoke failure comes out as
     * the declared Exception.
     */
    private static String getSystemProperty(String propName) throws Exception {
        // 通过反射从系统属性读取
        Class prop = Class.forName("android.os.SystemProperties");
        return (String) prop.getMethod("get", new Class[]{String.class}).invoke(prop, new Object[]{propName});
    }

    // imei 为空或为默认值 "000000000000000" 时返回 true
    public static boolean flagIMEI(Context ctx) {
        // getDeviceId needs the READ_PHONE_STATE permission; without it the call throws
        // SecurityException instead of returning.
        TelephonyManager tm = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
        String imei = tm.getDeviceId();
        return (imei == null || (imei != null && imei.equals("000000000000000")));
    }

}
