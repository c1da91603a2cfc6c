package com.yanzhenjie.permission.a;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;

public interface e_2 {

    Context a();


    boolean a(@NonNull String... permissions);

    void a(Intent intent);


    void a(Intent intent, int requestCode);
}
