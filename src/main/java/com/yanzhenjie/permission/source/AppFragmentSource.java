/*
 * Backs a permission source with a framework Fragment; the context it hands out is the fragment's
 * host activity.
 */
package com.yanzhenjie.permission.source;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.NonNull;

public class AppFragmentSource implements Source {

    private Fragment mFragment;

    public AppFragmentSource(Fragment fragment) {
        this.mFragment = fragment;
    }

    @Override
    public Context getContext() {
        return mFragment.getActivity();
    }

    @Override
    public boolean isShowRationalePermission(@NonNull String... permissions) {
        // Below API 23 the result is false without asking; from 23 on, the loop stops at the first
        // permission that needs a rationale, and an empty list returns false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            for (String permission : permissions) {
                if (mFragment.shouldShowRequestPermissionRationale(permission)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void startActivity(Intent intent) {
        mFragment.startActivity(intent);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        mFragment.startActivityForResult(intent, requestCode);
    }

}
