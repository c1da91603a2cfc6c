/*
 * Stand-in for Walle's channel reader (com.meituan.android.walle, not served here). Walle's
 * packer writes a channel into a signed APK after the build; this build runs no such packer, so
 * its APK holds no channel and there is none to read: getChannel returns null, and the app falls
 * back to its default channel.
 */
package com.meituan.android.walle;

import android.content.Context;

public final class WalleChannelReader {
    private WalleChannelReader() {
    }

    public static String getChannel(Context context) {
        return null;
    }
}
