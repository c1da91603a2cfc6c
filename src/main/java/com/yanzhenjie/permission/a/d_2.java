package com.yanzhenjie.permission.a;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;

public class d_2 implements e_2 {

    private Fragment a;

    public d_2(Fragment fragment) {
        this.a = fragment;
    }

    @Override
    public Context a() {
        return a.getContext();
    }

    @Override
    public boolean a(@NonNull String... permissions) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            for (String permission : permissions) {
                if (a.shouldShowRequestPermissionRationale(permission)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void a(Intent intent) {
        a.startActivity(intent);
    }

    @Override
    public void a(Intent intent, int requestCode) {
        a.startActivityForResult(intent, requestCode);
    }

}
