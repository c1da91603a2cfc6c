package com.sybetro.pubmodle.utils;

import android.app.Activity;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.pm.ServiceInfo;
import android.text.TextUtils;

import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Static helpers for the channel, version and manifest meta-data of the running package.
 */
public class AppInfoUtils {

    private static final String CHANNEL_KEY = "device_channel";
    public static String channel;


    /**
     * Always goes through loadChannel. The static channel field is not assigned here, because
     * loadChannel uses a local of the same name.
     */
    public static String getChannel(Context context) {
        return loadChannel(context);
    }

    /**
     * Reads the cached channel from preferences first and otherwise scans the APK. Only a found
     * channel is cached. When nothing matches or reading fails, it returns "" and the next call
     * scans again.
     */
    public static String loadChannel(Context context) {

        SharedPreferences sp = context.getSharedPreferences("hoolay_sp", Context.MODE_PRIVATE);
        String channel = sp.getString(CHANNEL_KEY, null);
        if (TextUtils.isEmpty(channel)) {
            // The channel is taken from a META-INF/mtchannel_ entry inside the APK
            String sourceDir = context.getApplicationInfo().sourceDir;
            ZipFile zipfile = null;
            try {
                zipfile = new ZipFile(sourceDir);
                Enumeration<?> entries = zipfile.entries();
                while (entries.hasMoreElements()) {
                    ZipEntry entry = (ZipEntry) entries.nextElement();
                    String entryName = entry.getName();
                    // Matches anywhere in the name and strips the prefix, e.g.
                    // "META-INF/mtchannel_abc" gives "abc". replaceAll takes a regex, but this
                    // pattern has no special characters.
                    if (entryName.contains("META-INF/mtchannel_")) {
                        channel = entryName.replaceAll("META-INF/mtchannel_", "");
                        sp.edit().putString(CHANNEL_KEY, channel).apply();
                        sp.edit().commit();
                        // Returning from inside try still runs the finally block, so the zip is
                        // closed.
                        return channel;
                    }
                }
                channel = "";
            } catch (IOException e) {
                channel = "";
            } finally {
                if (zipfile != null) {
                    try {
                        zipfile.close();
                    } catch (IOException e) {
                    }
                }
            }
        }

        return channel;
    }


    /**
     * Returns null on any failure, not only when the package is not found.
     */
    public static String getVersionName(Context cxt) {
        try {
            return cxt.getPackageManager()
                    .getPackageInfo(cxt.getPackageName(), 0).versionName;
        } catch (NameNotFoundException e) {
            return null;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Gets version code.
     *
     * @return version code, 0 if failed to obtain
     */
    public static int getVersionCode(Context cxt) {
        try {
            return cxt.getPackageManager()
                    .getPackageInfo(cxt.getPackageName(), 0).versionCode;
        } catch (NameNotFoundException e) {
            return 0;
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Gets the specified meta values given activity, and the name of the meta
     * info.
     *
     * @param metaName the name of the meta info
     * @return activity meta info, null if failed to obtain
     */
    public static String getActivityMetaData(Activity activity, String metaName) {
        try {
            // metaData is null when the activity declares no meta-data. The resulting
            // NullPointerException is caught and gives null.
            ActivityInfo info = activity.getPackageManager().getActivityInfo(activity.getComponentName(), PackageManager.GET_META_DATA);
            return info.metaData.getString(metaName);
        } catch (NameNotFoundException e) {
            return null;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Get specified meta values given application, and the name of the meta
     * info.
     *
     * @param metaName the name of the meta info
     * @return applicationInfo meta info, null if failed to obtain
     */
    public static String getApplicationMetaData(Context application,
                                                String metaName) {
        try {
            ApplicationInfo appInfo = application
                    .getPackageManager().getApplicationInfo(
                            application.getPackageName(),
                            PackageManager.GET_META_DATA);
            // Same as above: a missing meta-data block ends in null, not an exception.
            return appInfo.metaData.getString(metaName);
        } catch (NameNotFoundException e) {
            return null;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Get specified meta values given service class, and the name of the meta
     * info.
     *
     * @param serviceClass the class of given service
     * @param metaName     metaName the name of the meta info
     * @return serviceInfo meta info, null if failed to obtain
     */
    public static String getServiceMetaData(Context application,
                                            Class<? extends Service> serviceClass, String metaName) {
        try {
            ComponentName comp = new ComponentName(application, serviceClass);
            ServiceInfo info = application.getPackageManager()
                    .getServiceInfo(comp, PackageManager.GET_META_DATA);
            // Returns null if the service is not declared or has no meta-data.
            return info.metaData.getString(metaName);
        } catch (NameNotFoundException e) {
            return null;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Get specified meta values given receiver class, and the name of the meta
     * info.
     *
     * @param receiverClass the class of given receiver
     * @param metaName      the name of the meta info
     * @return receiverInfo meta info, null if failed to obtain
     */
    public static String getReceiverMetaData(Context application,
                                             Class<? extends BroadcastReceiver> receiverClass, String metaName) {
        try {
            ComponentName comp = new ComponentName(application, receiverClass);
            ActivityInfo info = application.getPackageManager().getReceiverInfo(
                    comp, PackageManager.GET_META_DATA);
            // Returns null if the receiver is not declared or has no meta-data.
            return info.metaData.getString(metaName);
        } catch (NameNotFoundException e) {
            return null;
        } catch (Exception e) {
            return null;
        }
    }
}
