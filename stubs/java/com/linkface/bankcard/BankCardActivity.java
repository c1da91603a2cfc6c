/*
 * Stand-in for the LinkFace bank-card scanner screen (com.linkface, not served here). Scanning
 * needs the SDK's recognition models and a licence; the licence check fails here (see
 * LFIDCardScan), so the screen closes at once with the scanner's "SDK could not start" result.
 */
package com.linkface.bankcard;

import android.app.Activity;
import android.os.Bundle;

public class BankCardActivity extends Activity {
    private static final int RESULT_SDK_INIT_FAILED = 3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_SDK_INIT_FAILED);
        finish();
    }
}
