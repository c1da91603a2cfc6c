/*
 * Shows a centered image dialog with an optional title, an optional detail line and a go action.
 * setContent fills and toggles the views, and setGoListener wires the go view; both rely on the
 * views that initViews looks up. Tapping go calls back with null and then dismisses. Unlike the
 * other BaseDialog subclasses here, a touch outside closes it.
 */
package com.sybetro.pubmodle.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sybetro.pubmodle.AppConfig;
import com.sybetro.pubmodle.R;
import com.sybetro.pubmodle.callback.DialogCallback;
import com.sybetro.pubmodle.product.ViewDisabler;
import com.sybetro.pubmodle.utils.BaseDialog;

public class PhotoDialog extends BaseDialog {

	private TextView titleView;
	private ImageView imageView;
	private TextView detailView;
	private TextView goView;
	private Context context;

	public PhotoDialog(Context context) {
		super(context);
		this.context = context;
	}

	public PhotoDialog(Context context, int themeResId) {
		super(context, themeResId);
		this.context = context;
	}

	public PhotoDialog(Context context, boolean cancelable,
			DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
		this.context = context;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.ssd_photo_dialog;
	}

	public void setGoListener(final DialogCallback goCallback) {
		goView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// goCallback is not null-checked and receives null as its result.
				goCallback.onResult(null);
				dismiss();
			}
		});
	}

	public void setContent(String title,
			 boolean showDetail, Drawable res,String tag) {
		
		AppConfig instance = AppConfig.getInstance();
		ViewDisabler.ignore(context, "91-name-"+instance.getTradeNo()+"-"+tag);
		
		// A null drawable leaves whatever image the layout already shows.
		if (res != null) {
			imageView.setImageDrawable(res);
		}

		// A null or empty title hides the title view with GONE, so it takes no space.
		if (!TextUtils.isEmpty(title)) {
			titleView.setVisibility(View.VISIBLE);
			titleView.setText(title);
		} else {
			titleView.setVisibility(View.GONE);
		}

		// showDetail only toggles visibility; the detail text itself comes from the layout.
		if (showDetail) {
			detailView.setVisibility(View.VISIBLE);
		} else {
			detailView.setVisibility(View.GONE);
		}
	}

	@Override
	protected void initViews() {
		imageView = (ImageView) this.findViewById(R.id.img_photo_dialog);
		titleView = (TextView) this.findViewById(R.id.tv_photo_dialog);
		detailView = (TextView) this.findViewById(R.id.tv_photo_dialog_detail);
		goView = (TextView) this.findViewById(R.id.tv_photo_dialog_go);
	}

	@Override
	protected void initData() {
		this.applyGravity(Gravity.CENTER);
		this.setCanceledOnTouchOutside(true);
	}
}
