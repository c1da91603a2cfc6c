/*
 * Callback base class whose four hooks do nothing by default; XnPay hands an instance to its
 * activities.
 */
package com.lanmevel.module.xnpay;

import android.content.Context;

public abstract class NativePageListener {

    public void onPageCreate(Context context) {

    }

    public void onPageDestroy(Context context) {

    }

    public void onBack() {

    }

    public void onNavigate(String url) {

    }
}
