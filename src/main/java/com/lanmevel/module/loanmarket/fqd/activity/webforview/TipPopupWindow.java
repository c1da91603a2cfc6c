/*
 * Shows a full-width, focusable notification strip whose text either runs an action or opens a
 * TipDialog. Both constructors inflate the same layout and wire the close control and the whole
 * view to dismiss the popup; they differ in what a tap on the text does. The owning activity is
 * kept so that showing and dismissing do nothing once it is finishing. Two static helpers convert
 * dp to pixels and find the status bar height, which is cached after the first lookup.
 */
package com.lanmevel.module.loanmarket.fqd.activity.webforview;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lanmevel.module.loanmarket.core.R;
import com.lanmevel.module.loanmarket.fqd.callback.LoadingCallback;

public class TipPopupWindow extends PopupWindow {
	private Activity activity;

	public TipPopupWindow(final Activity activity, final String content, final String dialogContent, final String action, final LoadingCallback loadingCallback) {
		this.activity = activity;
		LayoutInflater inflater = (LayoutInflater) activity
				.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		View viewT = inflater.inflate(R.layout.lm_custom_notification_layout,
				null);
		viewT.findViewById(R.id.tip_rl_close).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						dismiss();
					}
				});
		TextView tv = (TextView) viewT.findViewById(R.id.tv_tip_content);
		if (!TextUtils.isEmpty(content)) {
			tv.setText(content);
		}
		tv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The "refresh" action notifies loadingCallback and closes the popup. Any other
				// action, including null, opens a TipDialog holding dialogContent and then closes
				// the popup.
				if("refresh".equals(action)){
					loadingCallback.onDismiss();
					dismiss();
				}else{
					TipDialog tipDialog = new TipDialog(activity, dialogContent);
					if(tipDialog.isShowing()) {
						tipDialog.dismiss();
					} else {
						tipDialog.show();
						dismiss();
					}
				}
			}

		});

		this.setContentView(viewT);

		this.setWidth(LayoutParams.MATCH_PARENT);
		this.setHeight(LayoutParams.WRAP_CONTENT);
		this.setFocusable(true);
		this.setAnimationStyle(R.style.lm_popUpwindow); // 设置动画
		// 设置弹出窗口的背景
		this.setClippingEnabled(false);

		// Alpha is 0, so the drawable is fully transparent and only the inflated layout's own
		// colours show.
		this.setBackgroundDrawable(new ColorDrawable(0x00000000));

		viewT.setOnClickListener(new View.OnClickListener() {
			public void onClick(View paramView) {
				dismiss();
			}
		});
	}

	@Override
	public void showAtLocation(View parent, int gravity, int x, int y) {
		// Returns without adding a window when there is no activity or it is finishing.
		if(activity == null || activity.isFinishing()){
			return;
		}
		super.showAtLocation(parent, gravity, x, y);
	}

	public void showIfActive(View parent, int gravity, int x, int y){
		if(activity == null || activity.isFinishing()){
			return;
		}
		// Repeats the check that showAtLocation also makes, so both entry points behave the same.
		showAtLocation(parent, gravity, x, y);
	}

	@Override
	public void dismiss() {
		// Every dismiss call, including those from the close and background listeners, does
		// nothing once the activity is finishing.
		if(activity == null || activity.isFinishing()){
			return;
		}
		super.dismiss();
	}

	/**
	 * Same layout and dismiss wiring as the other constructor, but a tap on the text is only
	 * forwarded to listener, which may be null. Unlike the other constructor, clipping is left at
	 * its default here.
	 */
	public TipPopupWindow(Activity paramActivity, String message,
			final View.OnClickListener listener) {
		this.activity = paramActivity;
		LayoutInflater inflater = (LayoutInflater) paramActivity
				.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		View viewT = inflater.inflate(R.layout.lm_custom_notification_layout,
				null);
		viewT.findViewById(R.id.tip_rl_close).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						dismiss();
					}
				});
		TextView tv = (TextView) viewT.findViewById(R.id.tv_tip_content);
		if (!TextUtils.isEmpty(message)) {
			tv.setText(message);
		}
		tv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onClick(v);
				}
			}

		});

		this.setContentView(viewT);

		this.setWidth(LayoutParams.MATCH_PARENT);
		this.setHeight(LayoutParams.WRAP_CONTENT);
		this.setFocusable(true);
		this.setAnimationStyle(R.style.lm_popUpwindow); // 设置动画
		// 设置弹出窗口的背景

		this.setBackgroundDrawable(new ColorDrawable(0x00000000));

		viewT.setOnClickListener(new View.OnClickListener() {
			public void onClick(View paramView) {
				dismiss();
			}
		});

	}

	public static int dpToPx(Context context, float dp) {
		// Adding 0.5 before the int cast rounds to the nearest pixel: 10 dp at density 2.75 gives
		// 27.5 + 0.5 = 28 px.
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	/**
	 * -1 means not yet measured. Any other value, even 0, is returned later without measuring
	 * again.
	 */
	private static int cachedStatusBarHeight = -1;

	public static int getStatusBarHeight(Activity activity) {
		// Below KitKat no lookup runs, and the cached value, -1 unless already set, is returned.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			if (cachedStatusBarHeight == -1) {
				try {
					Resources res = activity.getResources();
					// Check if resource with name 'status_bar_height' is present.
					int resourceId = res.getIdentifier("status_bar_height", "dimen", "android");
					if (resourceId <= 0) {
						// Try hidden class, just in case something goes wrong.
						Class<?> c = Class.forName("com.android.internal.R$dimen");
						Object r = c.newInstance();
						String heightParam = c.getField("status_bar_height").get(r).toString();
						resourceId = Integer.parseInt(heightParam);
					}
					// If resource id is positive, read the height from it.
					if (resourceId > 0) {
						cachedStatusBarHeight = res.getDimensionPixelSize(resourceId);
					}
					// Also reached when the resource path produced a height of 0. The top edge of
					// the window's visible display frame is then taken as the height.
					if (cachedStatusBarHeight <= 0) {
						// Last ditch effort, calculate it from the visible display frame.
						Rect rect = new Rect();
						Window win = activity.getWindow();
						win.getDecorView().getWindowVisibleDisplayFrame(rect);
						cachedStatusBarHeight = rect.top;
					}
				} catch (Exception exception) {
				}
			}
		}
		// Exceptions during the lookup are swallowed, so the result can still be -1 when no height
		// was found.
		return cachedStatusBarHeight;
	}

}
