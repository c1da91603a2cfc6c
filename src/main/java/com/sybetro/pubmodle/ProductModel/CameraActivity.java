/*
 * Shows a full-screen camera preview with a sized mask, takes one photo through the shared
 * CameraHelper singleton and hands the saved file path back to the caller. onCreate stores the
 * "filepath" and "filename" extras and this activity in CameraHelper before any camera is opened.
 * It then sizes the mask, and the "state" extra picks the prompt text, its rotation and the camera
 * to open. A capture click goes from takePhoto to CameraHelper.takePicture, and the result comes
 * back through onCapture. The capture button's enabled flag is shared by takePhoto, onCapture and
 * onResume to allow one pending capture at a time.
 */
package com.sybetro.pubmodle.ProductModel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.sybetro.pubmodle.AppConfig;
import com.sybetro.pubmodle.AppResources;
import com.sybetro.pubmodle.View.RotateTextView;
import com.sybetro.pubmodle.View.SSDMyCameraView.CameraHelper;
import com.sybetro.pubmodle.View.SSDMyCameraView.CaptureCallback;
import com.sybetro.pubmodle.View.SSDMyCameraView.SSDMaskSurfaceView;
import com.sybetro.pubmodle.product.ViewDisabler;

public class CameraActivity extends Activity implements OnClickListener,
        CaptureCallback {

    private static final int REQUEST_CAPTURE = 100;

    private ImageView toggleCameraView;
    private ImageView captureView;
    private ImageView backView;
    private ImageView flashView;
    private View focusView;
    private SSDMaskSurfaceView surfaceView;
    private RotateTextView contentText;

    private int captureWidth = 0;
    private int toggleWidth = 0;

    /**
     * Copied from the "state" extra in applyStateUi. takePhoto later reads it to pick the tag
     * suffix: 1, 2 and 3 are handled, and any other value leaves the suffix empty.
     */
    private int state = 0;

    private Context context;

    private CameraActivity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        activity = this;
        context = this;

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(AppResources.Layout2.ssd_view_find_camera);

        toggleCameraView = (ImageView) findViewById(AppResources.Id.bnToggleCamera);
        captureView = (ImageView) findViewById(AppResources.Id.bnCapture);
        backView = (ImageView) findViewById(AppResources.Id.img_camera_back);
        flashView = (ImageView) findViewById(AppResources.Id.img_camera_flash);
        focusView = findViewById(AppResources.Id.viewFocuse);
        surfaceView = (SSDMaskSurfaceView) findViewById(AppResources.Id.surface_view);
        contentText = (RotateTextView) findViewById(AppResources.Id.tv_show_content);

        String filePath = getIntent().getStringExtra("filepath");
        String fileName = getIntent().getStringExtra("filename");
        CameraHelper.getInstance().setFilePath(filePath);
        CameraHelper.getInstance().setFileName(fileName);
        CameraHelper.getInstance().setActivity(this);

        bindListeners();

        layoutPreview();
    }

    private void layoutPreview() {

        Display display = getWindowManager().getDefaultDisplay();
        final int width = display.getWidth();
        final int height = display.getHeight();

        // The raw pixel counts carry no MeasureSpec mode bits, so they act as unspecified specs
        // and the buttons report their own wanted size. This matters because layout has not run
        // yet in onCreate.
        toggleCameraView.measure(width, height);
        captureView.measure(width, height);
        captureWidth = captureView.getMeasuredWidth();
        toggleWidth = toggleCameraView.getMeasuredWidth();

        // size the mask to leave room for the capture button below it
        int maskHeight = height - 5 * captureWidth / 2;
        // Integer math, evaluated left to right. For example, height 1920 and captureWidth 200
        // give 1920 - 1000/2 = 1420, and the width is 2840/3 = 946, a 2:3 portrait frame.
        int maskWidth = maskHeight * 2 / 3;
        surfaceView.setMaskSize(maskWidth, maskHeight, width, height);

        applyStateUi();
    }

    private void applyStateUi() {
        state = getIntent().getIntExtra("state", 0);

        // States 1 and 2 hide the toggle and open the front-facing camera, with a rotated prompt
        // to line up the card edges. State 3 opens the back-facing camera through switchCamera
        // with a hand-held card prompt. Any other state only blanks the prompt and opens no camera
        // here.
        switch (state) {
            case 1:
            case 2:
                contentText.setText("请将身份证边缘对齐边框");
                contentText.setDegrees(90);

                toggleCameraView.setVisibility(View.GONE);
                CameraHelper.getInstance().openCamera(this, Camera.CameraInfo.CAMERA_FACING_FRONT,
                        false);
                break;
            case 3:
                switchCamera();
                contentText.setText("手持身份证拍摄");
                contentText.setDegrees(360);
                break;
            default:
                contentText.setText("");
                contentText.setDegrees(0);
                break;
        }
    }

    private void bindListeners() {
        toggleCameraView.setOnClickListener(this);
        captureView.setOnClickListener(this);
        focusView.setOnClickListener(this);

        backView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        flashView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Log.d("flash_mode--", CameraHelper.getInstance().getFlashMode());
                // Only "off" and "on" are handled. Any other mode string leaves both the icon and
                // the flashlight unchanged. The icon is set to match the new flashlight state.
                if (CameraHelper.getInstance().getFlashMode().equals("off")) {
                    flashView.setImageDrawable(getResources().getDrawable(AppResources.Drawable.camera_flash_on));
                    CameraHelper.getInstance().setFlashlight(CameraHelper.Flashlight.ON);
                } else if (CameraHelper.getInstance().getFlashMode().equals("on")) {
                    flashView.setImageDrawable(getResources().getDrawable(AppResources.Drawable.camera_flash_off));
                    CameraHelper.getInstance().setFlashlight(CameraHelper.Flashlight.OFF);
                }

            }
        });
    }

    @Override
    public void onCapture(boolean isSuccess, String filePath) {
        // A failed capture enables the capture button again, and the activity stays open.
        if (isSuccess) {
            // On success the path goes back in the "filePath" extra with RESULT_OK, and the
            // activity closes.
            Intent intent = new Intent();
            intent.putExtra("filePath", filePath);
            setResult(RESULT_OK, intent);
            this.finish();
        } else {
            captureView.setEnabled(true);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A RESULT_OK for REQUEST_CAPTURE is passed upward as RESULT_OK with no data intent, and
        // then this activity closes too. Other results are ignored.
        if (requestCode == REQUEST_CAPTURE && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        int vId = v.getId();
        if (vId == AppResources.Id.bnToggleCamera) {
            switchCamera();
        } else if (vId == AppResources.Id.bnCapture) {
            takePhoto();
        } else if (vId == AppResources.Id.viewFocuse) {
            focusCamera();
        }
    }

    private void takePhoto() {
        // The tag ends in the type chosen below. For example, trade number T1 in state 2 gives
        // "91-name-T1-front-ps". Any state other than 1, 2 or 3 leaves a trailing "-".
        String type = "";
        switch (state) {
            case 1:
                type = "back-ps";
                break;
            case 2:
                type = "front-ps";
                break;
            case 3:
                type = "selfie-ps";
                break;
        }

        AppConfig appConfig = AppConfig.getInstance();
        ViewDisabler.ignore(context, "91-name-" + appConfig.getTradeNo() + "-" + type);
        // This stops a second takePicture while one is pending. onResume or a failed capture
        // enables the button again.
        captureView.setEnabled(false);
        // The result arrives in onCapture, which either closes the activity or enables the button
        // again.
        CameraHelper.getInstance().takePicture((CaptureCallback) this);
    }

    private void switchCamera() {
        // The camera-toggle click always opens the back-facing camera rather than alternating, so
        // pressing it again does not return to the front camera.
        CameraHelper.getInstance().openCamera(this, Camera.CameraInfo.CAMERA_FACING_BACK,
                false);
    }

    private void focusCamera() {
        CameraHelper.getInstance().focus(focusView);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs after onCreate and on each return to the foreground, so a button left disabled
        // by a pending capture is usable again.
        captureView.setEnabled(true);
    }

}
