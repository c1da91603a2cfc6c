/*
 * Opens the camera when the preview surface is created and releases it when the surface is
 * destroyed, so the camera lives only as long as the surface. The shoot button takes one picture,
 * writes the JPEG bytes into a new file from FileUtil, sets the result to that path and finishes.
 */
package com.lanmevel.module.xnpay.camera;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Toast;

import com.lanmevel.module.xnpay.R;
import com.lanmevel.module.xnpay.util.CameraUtils;
import com.lanmevel.module.xnpay.util.FileUtil;
import com.lanmevel.module.xnpay.util.Logger2;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Full-screen camera for the H5 photo upload. It answers its caller with request code 19 and the
 * saved JPEG's path in the extra "result".
 */
public class CameraActivity extends Activity implements SurfaceHolder.Callback {

    public static final int REQUEST_CODE = 19;

    private Camera camera;
    /**
     * Set on the first tap and not cleared, since the activity finishes after the picture; it
     * blocks a second takePicture while one is pending.
     */
    private boolean shooting;

    /**
     * @param type the kind of shot; the callers pass 0, a plain photo
     */
    public static void navToCamera(Activity activity, int type) {
        Intent intent = new Intent(activity, CameraActivity.class);
        intent.putExtra("type", type);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xnpay_activity_camera);
        ((SurfaceView) findViewById(R.id.xnpay_camera_preview)).getHolder().addCallback(this);
        findViewById(R.id.xnpay_camera_shoot).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                takePicture();
            }
        });
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // A null camera means none could be opened, so the activity shows a toast and closes.
        camera = CameraUtils.openCamera();
        if (camera == null) {
            Toast.makeText(this, "打开相机失败", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        try {
            Camera.Parameters parameters = camera.getParameters();
            // When choose16x9Size returns null, the camera's default picture size stays.
            Camera.Size size = CameraUtils.choose16x9Size(parameters.getSupportedPictureSizes());
            if (size != null) {
                parameters.setPictureSize(size.width, size.height);
            }
            camera.setParameters(parameters);
            // Rotates only the preview by 90 degrees for a portrait screen; the saved JPEG bytes
            // are not rotated by this call.
            camera.setDisplayOrientation(90);
            camera.setPreviewDisplay(holder);
            camera.startPreview();
        } catch (Exception e) {
            Logger2.error(e.getMessage());
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Releasing here frees the camera whenever the surface goes away, such as when the
        // activity leaves the screen.
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    private void takePicture() {
        if (camera == null || shooting) {
            return;
        }
        shooting = true;
        camera.takePicture(null, null, new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(byte[] data, Camera cam) {
                try {
                    File file = FileUtil.createImageFile(CameraActivity.this);
                    FileOutputStream out = new FileOutputStream(file);
                    try {
                        out.write(data);
                    } finally {
                        out.close();
                    }
                    // The caller reads RESULT_OK and the absolute path under "result".
                    setResult(RESULT_OK, new Intent().putExtra("result", file.getAbsolutePath()));
                } catch (Exception e) {
                    Logger2.error(e.getMessage());
                    Toast.makeText(CameraActivity.this, "保存图片失败", Toast.LENGTH_SHORT).show();
                }
                // Finishes in both cases, so a failed save returns to the caller with the default
                // canceled result and no path.
                finish();
            }
        });
    }
}
