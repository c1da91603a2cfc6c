/*
 * Common face for an activity, a fragment or a plain context: a Context, rationale checks and
 * activity starts.
 */
package com.yanzhenjie.permission.source;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;

public interface Source {

    Context getContext();


    boolean isShowRationalePermission(@NonNull String... permissions);

    void startActivity(Intent intent);


    void startActivityForResult(Intent intent, int requestCode);
}
