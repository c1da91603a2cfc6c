/*
 * Opens an in-app web page by starting the activity registered for the
 * ProductConfig.WEB_VIEW_ACTIVITY_NAME action, passing the URL, an optional title and two fixed
 * flags as extras.
 */
package com.sybetro.pubmodle.utils;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.sybetro.pubmodle.product.ProductConfig;

public class WebPageLauncher {
	
	
	
	public static void openWebPage(Context context, String url) {
		openWebPageWithTitle(context, "", url);
	}
	
	public static void openWebPageWithTitle(Context context, String title, String url) {
		Intent intent = new Intent();
		
		intent.setAction(ProductConfig.WEB_VIEW_ACTIVITY_NAME);
		
		// An empty or null title adds no title extra, which is the case for openWebPage.
		if (!TextUtils.isEmpty(title))
			intent.putExtra("title", title);
		
		intent.putExtra("url", url);
		
		intent.putExtra("rightOpen", false);
		
		// isNative is sent as the String "true" while rightOpen is a boolean, so the receiver must
		// read each with the matching type.
		intent.putExtra("isNative", "true");

		// No FLAG_ACTIVITY_NEW_TASK is set, so the context must be one that can start an activity
		// in its own task, such as an Activity.
		context.startActivity(intent);
	}

}
