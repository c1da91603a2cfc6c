/*
 * Stand-in for the LinkFace liveness SDK (com.linkface, not served here): it only records where
 * its licence file would be; with no licence (see LFIDCardScan) there is no liveness check.
 */
package com.linkface.liveness;

import android.content.Context;

public class LFLivenessSDK {
    private static LFLivenessSDK instance;
    private String licPath;

    private LFLivenessSDK() {
    }

    public static synchronized LFLivenessSDK getInstance(Context context) {
        if (instance == null) {
            instance = new LFLivenessSDK();
        }
        return instance;
    }

    public void initLicPath(String licPath, String assetName) {
        this.licPath = licPath;
    }
}
