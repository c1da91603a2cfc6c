/*
 * Stand-in for UMeng Share's WeChat callback activity (com.umeng.socialize, not served here).
 * WeChat starts it to report a share or login; with no share SDK there is nothing to hand the
 * report to, so it closes at once.
 */
package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.os.Bundle;

public class WXCallbackActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
