/*
 * Requests runtime permissions through AndPermission and reports the outcome to a
 * Callbacks.PermissionListener. Below Android 6.0, or when every permission is already granted,
 * onGranted is called at once with no request. Otherwise the request uses code 101, and
 * PermissionCallback turns the library's result into onGranted or onDenied.
 */
package utils;

import android.app.Activity;
import android.os.Build;
import android.support.annotation.NonNull;

import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RationaleListener;

import java.util.List;

/**
 * 权限工具类
 */
public class PermissionUtils {
	
	public static final int PERMISSION_REQUEST_CODE = 101;
	public static int DEFAULT_TIMEOUT = 300;
	
	public static void requestPermissions(Activity activity, Callbacks.PermissionListener listener, String... permissions) {
		// 只有版本大于等于6.0的手机才需要动态申请权限
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			PermissionChecker permissionChecker = new PermissionChecker(activity);
			if (permissionChecker.hasMissingPermission(permissions)) {
				// The rationale step is resumed straight away, so no explanation is shown before
				// the system prompt reappears.
				AndPermission.with(activity).requestCode(PERMISSION_REQUEST_CODE).permission(permissions)
						.callback(new PermissionCallback(activity, listener))
						.rationale(new RationaleListener() {
							@Override
							public void showRequestPermissionRationale(int requestCode, Rationale rationale) {
								// 直接继续申请权限
								rationale.resume();
							}
						}).start();
			} else { // 已经有此权限
				// The listener is called synchronously here, before requestPermissions returns.
				listener.onGranted();
			}
		} else { // 版本小于6.0的手机
			listener.onGranted();
		}
	}
	
	/**
	 * onSucceed forwards to onGranted and onFailed to onDenied, once per matching result.
	 */
	public static class PermissionCallback implements PermissionListener {
		
		private Activity activity;
		private Callbacks.PermissionListener listener;
		
		public PermissionCallback(Activity activity, Callbacks.PermissionListener listener) {
			this.activity = activity;
			this.listener = listener;
		}
		
		@Override
		public void onSucceed(int requestCode, @NonNull List<String> grantPermissions) {
			// Results with any other request code are ignored, so the listener hears nothing for
			// them.
			switch (requestCode) {
				case PERMISSION_REQUEST_CODE:
					listener.onGranted();
					break;
				default:
					break;
			}
		}

		@Override
		public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {
			switch (requestCode) {
				case PERMISSION_REQUEST_CODE:
					listener.onDenied();
					break;
				default:
					break;
			}
		}
	}
	
}
