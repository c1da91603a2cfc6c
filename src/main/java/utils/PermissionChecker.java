/*
 * Reports whether any of a set of runtime permissions is not yet granted to the app.
 */
package utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

/**
 * 权限检测类
 */
public class PermissionChecker {
	
	private Context context;
	
	public PermissionChecker(Context context) {
		// Only the application context is kept, so the checker holds no reference to a passed
		// Activity.
		this.context = context.getApplicationContext();
	}
	
	public boolean hasMissingPermission(String... permissions) {
		boolean hasMissingPermission = false; // 是没有权限的
		// Stops at the first denied permission; an empty list returns false.
		for (String permission : permissions) {
			if (isPermissionDenied(permission)) {
				hasMissingPermission = true;
				break;
			}
		}
		return hasMissingPermission;
	}
	
	private boolean isPermissionDenied(String permission) {
		int result = ContextCompat.checkSelfPermission(context, permission);
		return (result != PackageManager.PERMISSION_GRANTED) ? true : false; // true是没获取权限
	}

}
