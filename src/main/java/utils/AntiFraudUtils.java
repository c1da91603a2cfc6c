package utils;

import android.content.Context;

/**
 * The device id registered with analytics at start-up. The anti-fraud SDK's own fingerprint is not
 * in this tree, so this gives the app's device id.
 */
public class AntiFraudUtils {

    public static String getDeviceId(Context context) {
        return new DeviceIdProvider().getDeviceId();
    }
}
