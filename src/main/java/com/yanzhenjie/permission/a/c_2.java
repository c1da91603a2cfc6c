package com.yanzhenjie.permission.a;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;

public class c_2 implements e_2 {

    private Context a;

    public c_2(Context context) {
        this.a = context;
    }

    @Override
    public Context a() {
        return a;
    }

    @Override
    public boolean a(@NonNull String... permissions) {
        return false;
    }

    @Override
    public void a(Intent intent) {
        a.startActivity(intent);
    }

    // A plain Context cannot deliver results, so the request code is ignored
    @Override
    public void a(Intent intent, int requestCode) {
        a.startActivity(intent);
    }
}
