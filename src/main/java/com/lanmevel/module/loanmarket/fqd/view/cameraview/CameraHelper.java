/*
 * Holds one shared camera session: the surface callback stores the SurfaceHolder and starts a
 * preview, and switching cameras reopens on that stored holder. Each startPreview releases any
 * open camera first, so at most one Camera is held at a time. Capture needs an open camera and
 * writes the JPEG bytes to filePath/fileName, so those two setters must run before
 * setCaptureCallback.
 */
package com.lanmevel.module.loanmarket.fqd.view.cameraview;

import android.app.Activity;
import android.content.Context;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The one camera of the photo screens: previews into the mask view's surface, switches between
 * cameras, focuses, and saves a taken picture as filePath/fileName.
 */
public class CameraHelper {
    /**
     * Eager singleton, so every caller shares one camera, one holder and one file target.
     */
    private static final CameraHelper INSTANCE = new CameraHelper();
    private Camera camera;
    private int cameraId = Camera.CameraInfo.CAMERA_FACING_BACK;
    private int cameraType;
    private SurfaceHolder holder;
    private String filePath;
    private String fileName;
    private Activity activity;
    private MaskSurfaceView maskSurfaceView;

    public static CameraHelper getInstance() {
        return INSTANCE;
    }

    public void setCameraType(int cameraType) {
        this.cameraType = cameraType;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setMaskSurfaceView(MaskSurfaceView maskSurfaceView) {
        this.maskSurfaceView = maskSurfaceView;
    }

    /**
     * Switches to the given camera; the preview restarts on the current surface.
     */
    public void openCamera(Activity activity, int cameraId, boolean restart) {
        this.activity = activity;
        this.cameraId = cameraId;
        // Without a stored surface nothing opens yet; the chosen id is used once the surface
        // callback arrives.
        if (holder != null) {
            startPreview();
        }
    }

    /**
     * Called when the preview surface is ready or changes size.
     */
    public void openCamera(SurfaceHolder holder, int format, int width, int height, int screenWidth, int screenHeight, Context context) {
        this.holder = holder;
        startPreview();
    }

    private void startPreview() {
        releaseCamera();
        try {
            // Clamps the id to the last camera index, e.g. a front id of 1 on a one-camera device
            // opens camera 0; with no cameras the index is 0 and a failing open is caught below.
            camera = Camera.open(Math.min(cameraId, Math.max(0, Camera.getNumberOfCameras() - 1)));
            camera.setPreviewDisplay(holder);
            camera.startPreview();
        } catch (IOException | RuntimeException e) {
            // Any failure leaves camera null, so focusAt does nothing and capture reports failure.
            releaseCamera();
        }
    }

    public void releaseCamera() {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            // Nulling the field is how startPreview, focusAt and capture tell that no camera is
            // open.
            camera = null;
        }
    }

    public void focusAt(View focusView) {
        if (camera != null) {
            camera.autoFocus(null);
        }
    }

    /**
     * Takes the picture; the callback hears whether it was saved and where.
     */
    public void setCaptureCallback(final CaptureCallback callback) {
        // With no open camera the callback hears failure at once, with a null path.
        if (camera == null) {
            callback.onCapture(false, null);
            return;
        }
        camera.takePicture(null, null, new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(byte[] data, Camera cam) {
                // filePath and fileName are read when the picture arrives, not when capture
                // starts.
                File file = new File(filePath, fileName);
                boolean saved = false;
                try {
                    File dir = file.getParentFile();
                    if (dir != null && !dir.exists()) {
                        dir.mkdirs();
                    }
                    FileOutputStream out = new FileOutputStream(file);
                    try {
                        out.write(data);
                    } finally {
                        out.close();
                    }
                    saved = true;
                } catch (IOException e) {
                    saved = false;
                }
                // The path is reported even when saving failed, so callers must check the flag
                // first.
                callback.onCapture(saved, file.getAbsolutePath());
            }
        });
    }
}
