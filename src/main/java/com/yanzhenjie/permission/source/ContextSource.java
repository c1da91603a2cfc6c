/*
 * Backs a permission source with a plain Context, which can start activities but gives no
 * rationale answers.
 */
package com.yanzhenjie.permission.source;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;

public class ContextSource implements Source {

    private Context mContext;

    public ContextSource(Context context) {
        this.mContext = context;
    }

    @Override
    public Context getContext() {
        return mContext;
    }

    @Override
    public boolean isShowRationalePermission(@NonNull String... permissions) {
        // Always false, whatever permissions are passed, on every API level.
        return false;
    }

    @Override
    public void startActivity(Intent intent) {
        mContext.startActivity(intent);
    }

    // A plain Context cannot deliver results, so the request code is ignored
    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        mContext.startActivity(intent);
    }
}
