package com.sybetro.pubmodle.View;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;

/**
 * Base screen of this module: sets the layout from getLayoutId, then runs the init, initViews and
 * initData hooks in that order (each subclass overrides the ones it needs).
 */
public abstract class BaseActivity extends AppCompatActivity {
    private static final int PERMISSION_REQUEST = 0x5b;

    protected Context context;
    private BooleanCallback permissionCallback;

    public interface BooleanCallback {
        void onResult(boolean result);
    }

    protected abstract int getLayoutId();

    protected void init() {
    }

    protected void initViews() {
    }

    protected void initData() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(getLayoutId());
        init();
        initViews();
        initData();
    }

    /**
     * Asks for the permissions not yet granted; the callback gets true only when all are granted.
     */
    protected void onPermissionRequests(String[] permissions, BooleanCallback callback) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                permissionCallback = callback;
                ActivityCompat.requestPermissions(this, permissions, PERMISSION_REQUEST);
                return;
            }
        }
        callback.onResult(true);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != PERMISSION_REQUEST || permissionCallback == null) {
            return;
        }
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        BooleanCallback callback = permissionCallback;
        permissionCallback = null;
        callback.onResult(granted);
    }
}
