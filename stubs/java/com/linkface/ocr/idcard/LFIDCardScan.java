/*
 * Stand-in for the LinkFace OCR SDK's licence side (com.linkface, not served here). The SDK runs
 * only under a licence bought from its maker; there is none here and no key is made for one, so
 * the licence check always fails: no licence is valid and none has days left.
 */
package com.linkface.ocr.idcard;

import android.content.Context;

public class LFIDCardScan {
    private static final LFIDCardScan INSTANCE = new LFIDCardScan();
    private String licPath;

    public static LFIDCardScan getInstance() {
        return INSTANCE;
    }

    public void initLicensePath(Context context, String licPath, String assetName) {
        this.licPath = licPath;
    }

    public String getLicPath() {
        return licPath;
    }

    public int getRemainingDays(Context context) {
        return 0;
    }

    public boolean checkLicenseValid(Context context) {
        return false;
    }
}
