package com.sybetro.pubmodle.View.SSDMyCameraView;

import android.app.Activity;
import android.content.Context;
import android.hardware.Camera;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

/**
 * Drives the device camera for the capture screen: opens the chosen lens, previews into the mask
 * view's surface, switches the flash, focuses and saves a taken picture to filePath/fileName.
 */
public class CameraHelper {
    public enum Flashlight {
        ON, OFF
    }

    private static CameraHelper instance;

    private Camera camera;
    private SurfaceHolder holder;
    private String filePath;
    private String fileName;
    private Activity activity;
    private SSDMaskSurfaceView maskView;
    private boolean previewing;

    public static synchronized CameraHelper getInstance() {
        if (instance == null) {
            instance = new CameraHelper();
        }
        return instance;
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

    public void setMaskView(SSDMaskSurfaceView maskView) {
        this.maskView = maskView;
    }

    /**
     * Opens the first camera facing the given way (a Camera.CameraInfo constant), closing any open
     * one; if a surface is ready the preview restarts on it.
     */
    public void openCamera(Activity activity, int cameraFacing, boolean keepFlash) {
        this.activity = activity;
        releaseCamera();
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == cameraFacing) {
                camera = Camera.open(i);
                break;
            }
        }
        if (camera == null && Camera.getNumberOfCameras() > 0) {
            camera = Camera.open(0);
        }
        if (camera != null && holder != null) {
            beginPreview();
        }
    }

    /**
     * Called when the preview surface gets its size; opens the back camera if none is open yet.
     */
    public void startPreview(SurfaceHolder holder, int format, int width, int height, int screenWidth, int screenHeight, Context context) {
        this.holder = holder;
        if (camera == null && context instanceof Activity) {
            openCamera((Activity) context, Camera.CameraInfo.CAMERA_FACING_BACK, false);
        } else if (camera != null) {
            beginPreview();
        }
    }

    private void beginPreview() {
        try {
            if (previewing) {
                camera.stopPreview();
            }
            camera.setDisplayOrientation(90);
            camera.setPreviewDisplay(holder);
            camera.startPreview();
            previewing = true;
        } catch (Exception e) {
            previewing = false;
            Log.e("CameraHelper", "Failed to start camera preview", e);
        }
    }

    public void releaseCamera() {
        if (camera != null) {
            if (previewing) {
                camera.stopPreview();
            }
            camera.release();
            camera = null;
        }
        previewing = false;
    }

    /** "on" or "off" (also "off" while no camera is open). */
    public String getFlashMode() {
        if (camera == null) {
            return Camera.Parameters.FLASH_MODE_OFF;
        }
        String mode = camera.getParameters().getFlashMode();
        return mode == null ? Camera.Parameters.FLASH_MODE_OFF : mode;
    }

    public void setFlashlight(Flashlight flashlight) {
        if (camera == null) {
            return;
        }
        Camera.Parameters parameters = camera.getParameters();
        List<String> modes = parameters.getSupportedFlashModes();
        String mode = flashlight == Flashlight.ON ? Camera.Parameters.FLASH_MODE_ON : Camera.Parameters.FLASH_MODE_OFF;
        if (modes == null || modes.contains(mode)) {
            parameters.setFlashMode(mode);
            camera.setParameters(parameters);
        }
    }

    /** Starts auto focus; the focus view is shown until it finishes. */
    public void focus(final View focusView) {
        if (camera == null || !previewing) {
            return;
        }
        focusView.setVisibility(View.VISIBLE);
        camera.autoFocus(new Camera.AutoFocusCallback() {
            @Override
            public void onAutoFocus(boolean success, Camera cam) {
                focusView.setVisibility(View.INVISIBLE);
            }
        });
    }

    /**
     * Takes a JPEG and writes it to filePath/fileName; the callback gets whether it was saved and
     * the file's path. When it was not saved the preview starts again for another try.
     */
    public void takePicture(final CaptureCallback callback) {
        if (camera == null || !previewing) {
            callback.onCapture(false, null);
            return;
        }
        camera.takePicture(null, null, new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(byte[] data, Camera cam) {
                previewing = false;
                File dir = new File(filePath);
                File file = new File(dir, fileName);
                boolean saved = false;
                try {
                    dir.mkdirs();
                    FileOutputStream out = new FileOutputStream(file);
                    try {
                        out.write(data);
                    } finally {
                        out.close();
                    }
                    saved = true;
                } catch (Exception e) {
                    saved = false;
                }
                if (!saved) {
                    // takePicture stopped the preview; restart it so the user can take another.
                    beginPreview();
                }
                callback.onCapture(saved, file.getAbsolutePath());
            }
        });
    }
}
