/*
 * Full-screen camera screen that captures a photo into a caller-given file and returns its path.
 * onCreate reads the "filepath" and "filename" extras and sets them, with this activity, on the
 * shared CameraHelper singleton. It then sizes the mask and applies the "state" extra, which picks
 * the tip text, its rotation and which camera opens. The capture button disables itself and
 * registers this activity as CameraHelper's capture callback. A successful onCapture returns the
 * path with RESULT_OK and finishes, and onResume re-enables the button.
 */
package com.lanmevel.module.loanmarket.fqd.activity.webforview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.sybetro.pubmodle.View.RotateTextView;
import com.linkface.utils.Util;
import com.lanmevel.module.loanmarket.core.AppResources;
import com.lanmevel.module.loanmarket.util.WindowUtil;
import com.lanmevel.module.loanmarket.fqd.view.cameraview.CameraHelper;
import com.lanmevel.module.loanmarket.fqd.view.cameraview.CaptureCallback;
import com.lanmevel.module.loanmarket.fqd.view.cameraview.MaskSurfaceView;

public class InHandPhotoActivity extends Activity implements
		View.OnClickListener, CaptureCallback {

	/**
	 * Matched in onActivityResult: a result with this code and RESULT_OK is passed up to this
	 * activity's caller.
	 */
	private static final int REQUEST_CODE = 100;

	// UI
	private MaskSurfaceView surfaceView;
	private ImageView toggleCameraButton;
	private ImageView captureButton;
	private ImageView backButton;
	private View focusView;
	private RotateTextView tipText;
	private LinearLayout headerLayout;
	/**
	 * Value of the "state" extra, 0 when absent; set in applyStateUi.
	 */
	private int pageState;

	private InHandPhotoActivity activity;
	private Context context;

	// 拍照区域尺寸信息
	private int captureWidth = 0;
	/**
	 * Together with captureWidth, holds the measured button widths that layoutViews fills in.
	 */
	private int toggleWidth = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = this;
		context = this;

		// requestWindowFeature has to run before setContentView, or Android throws an
		// AndroidRuntimeException.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(AppResources.layout.lm_activity_in_hand_photo);

		toggleCameraButton = (ImageView) findViewById(AppResources.id.bnToggleCamera);
		captureButton =  (ImageView) findViewById(AppResources.id.bnCapture);
		backButton = (ImageView) findViewById(AppResources.id.img_camera_back);
		focusView = findViewById(AppResources.id.viewFocuse);

		surfaceView = (MaskSurfaceView) findViewById(AppResources.id.surface_view);
		tipText = (RotateTextView) findViewById(AppResources.id.tv_show_content);
		headerLayout = (LinearLayout) findViewById(AppResources.id.ll_header);
		//数据源
		String filePth = getIntent().getStringExtra("filepath");
		String filenName = getIntent().getStringExtra("filename");

		//设置全屏
		WindowUtil.setFullScreen(this);

		//init
		CameraHelper.getInstance().setCameraType(1);
		// CameraHelper is a shared singleton, so type 1, path, name and activity set here stay on
		// that instance. They are in place before applyStateUi opens a camera.
		CameraHelper.getInstance().setFilePath(filePth);
		CameraHelper.getInstance().setFileName(filenName);
		CameraHelper.getInstance().setActivity(this);

		bindClickListeners();
		layoutViews();

	}

	private void layoutViews() {

		//头部高度
		int headerHeight = headerLayout.getHeight();

		// 获取屏幕宽高
		Display display = getWindowManager().getDefaultDisplay();
		int screenWidth = display.getWidth();
		int screenHeight = display.getHeight();

		// 计算子view尺寸
		toggleCameraButton.measure(screenWidth, screenHeight);
		captureButton.measure(screenWidth, screenHeight);
		captureWidth = captureButton.getMeasuredWidth();
		toggleWidth = toggleCameraButton.getMeasuredWidth();
		// The mask is 297 by 310 dp converted to pixels for this device, and is passed with the
		// full display size.
		surfaceView.setMaskSize(
				Util.dip2px(context,297),
				Util.dip2px(context,310),
				screenWidth, screenHeight
		);
		WindowUtil.setFullScreen(this);
		applyStateUi();

	}

	private void applyStateUi() {
		Intent intent = getIntent();
		pageState = intent.getIntExtra("state", 0);
		// State 1 has an empty case and falls through to state 2. Both show the ID-card alignment
		// tip rotated 90 degrees, hide the camera toggle and open camera 1.
		switch (pageState) {
			case 1: {
			}
			case 2:{
				tipText.setText("请将身份证边缘对齐边框");
				tipText.setDegrees(90);
				toggleCameraButton.setVisibility(View.GONE);
				//打开摄像机
				CameraHelper.getInstance().openCamera(this, 1, false);
				break;
			}
			// State 3 opens camera 0 through switchCamera and shows the hand-held ID tip at 360
			// degrees, with the toggle left visible. Any other value, including a missing extra,
			// clears the tip and opens no camera here.
			case 3: {
				switchCamera();
				tipText.setText("手持身份证拍摄");
				tipText.setDegrees(360);
				break;
			}
			default: {
				tipText.setText("");
				tipText.setDegrees(0);
				break;
			}
		}
	}

	private void bindClickListeners() {
		toggleCameraButton.setOnClickListener(this);
		captureButton.setOnClickListener(this);
		focusView.setOnClickListener(this);
		// The back button only finishes without setting a result, so the caller receives
		// RESULT_CANCELED.
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	public void onCapture(boolean result, String filePth) {

		// A false result leaves the activity open, and the capture button stays disabled until
		// onResume runs again.
		if (result){

			Intent intent = new Intent();
			intent.putExtra("filePath", filePth);
			setResult(Activity.RESULT_OK, intent);
			finish();
		}

	}
	


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUEST_CODE && resultCode == RESULT_OK) {
			setResult(Activity.RESULT_OK);
			finish();
		}
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		if (id == AppResources.id.bnToggleCamera) {
			switchCamera();
		} else if (id == AppResources.id.bnCapture) {
			capturePhoto();
		} else if (id == AppResources.id.viewFocuse) {
			focusCamera();
		}
	}


	/**
	 * 拍照
	 */
	private void capturePhoto() {
		// Disabling the button first blocks repeated taps while a capture is pending; onResume
		// re-enables it.
		captureButton.setEnabled(false);
		CameraHelper.getInstance().setCaptureCallback(this);
	}

	/**
	 * 切换摄像头
	 */
	private void switchCamera() {
		// Opens camera index 0, the same one state 3 starts with.
		CameraHelper.getInstance().openCamera(this,0, false);
	}

	/**
	 * 聚焦
	 */
	private void focusCamera() {
		// The focus request goes to CameraHelper with the focus view, whose tap reaches here
		// through onClick.
		CameraHelper.getInstance().focusAt(focusView);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Re-enables capture whenever the screen returns to the foreground, including after a
		// failed capture.
		captureButton.setEnabled(true);
	}

}
