package com.yanzhenjie.permission.a;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.NonNull;

public class a_2 implements e_2 {

    private Activity a;

    public a_2(Activity activity) {
        this.a = activity;
    }

    @Override
    public Context a() {
        return a;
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
