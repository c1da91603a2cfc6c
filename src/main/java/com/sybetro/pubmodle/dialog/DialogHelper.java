/*
 * Central entry point for the module's dialogs. Each method builds one dialog, wires the caller's
 * callback to its buttons and shows it at once: PhotoDialog, ListDialog, ValidCodeDialog,
 * ConfirmDialog, or a CustomDialog from a builder. The class keeps no state apart from its shared
 * instance, so calls are independent and callers get no reference to the dialog. Every non-empty
 * button listener written here checks the callback for null and calls it before dismissing.
 */
package com.sybetro.pubmodle.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import com.sybetro.pubmodle.R;
import com.sybetro.pubmodle.utils.CustomDialog;
import com.sybetro.pubmodle.utils.PopupDialog;
import com.sybetro.pubmodle.callback.DialogCallback;

import java.util.List;

public class DialogHelper {
	/**
	 * Created when the class loads; getInstance also creates one if the field is null.
	 */
	private static DialogHelper instance = new DialogHelper();

	public static DialogHelper getInstance() {
		if (instance == null) {
			instance = new DialogHelper();
		}
		return instance;
	}

	/**
	 * 
	 * @param context
	 * @param title
	 *            标题
	 * @param showDetail
	 *            图片详情文字
	 * @param res
	 *            图片
	 * @param goCallback
	 *            回调
	 */
	public void showPhotoDialog(Context context, String title,
			boolean showDetail, Drawable res, String tag, DialogCallback goCallback) {
		// NoBackGroundDialog is the theme used by every dialog this class constructs directly, as
		// opposed to through a builder.
		PhotoDialog dialog = new PhotoDialog(context,
				R.style.NoBackGroundDialog);
		dialog.setContent(title, showDetail, res, tag);
		dialog.setGoListener(goCallback);
		dialog.show();
	}

	/**
	 * 列表 dialog
	 * 
	 * @param context
	 * @param ids
	 * @param callback
	 */
	public void showListDialog(Context context, List<String> ids,
			IndexCallback callback) {
		ListDialog dialog = new ListDialog(context,
				R.style.NoBackGroundDialog);
		dialog.setItems(callback, ids);
		dialog.show();
	}
	
	/**
	 * 图形验证码 dialog
	 * 
	 * @param context
	 * @param url
	 * @param callback
	 */
	public void showTipDialog(Context context, String url,
			final ConfirmCallback callback) {
		
		ValidCodeDialog dialog = new ValidCodeDialog(context,
				R.style.NoBackGroundDialog);
		// Unlike the other dialogs here, this one is shown before it gets its callback and the
		// captcha address to load.
		dialog.show();
		dialog.setCallback(callback);
		dialog.loadCaptcha(url);
	}

	/**
	 * Two-button alert labelled with the ok_btn and cancel_btn strings. Positive maps to
	 * onPositive and negative to onNegative, and each receives the clicked button's which value.
	 */
	public void showAlertDialog(Context context, String title, String message,
			final ConfirmCallback callback) {
		CustomDialog.Builder builder = new CustomDialog.Builder(context);

		builder.setMessage(message);
		builder.setTitle(title);
		builder.setPositiveButton(context.getString(R.string.ok_btn),
				new android.content.DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (callback != null)
							callback.onPositive(which);
						dialog.dismiss();

					}
				});
		builder.setNegativeButton(context.getString(R.string.cancel_btn),
				new android.content.DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (callback != null)
							callback.onNegative(which);
						dialog.dismiss();
					}
				});

		CustomDialog dialog = builder.create();
		// Not cancelable, so the back key does not close it and the user has to choose a button.
		dialog.setCancelable(false);
		dialog.show();
	}

	/**
	 * Same flow as the first showAlertDialog, but the caller supplies the button labels.
	 */
	public void showTwoButtonDialog(Context context, String title,
			String message, String positiveText, String negativeText,
			final ConfirmCallback callback) {
		CustomDialog.Builder builder = new CustomDialog.Builder(context);

		builder.setMessage(message);
		builder.setTitle(title);
		builder.setPositiveButton(positiveText,
				new android.content.DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (callback != null)
							callback.onPositive(which);
						dialog.dismiss();

					}
				});
		builder.setNegativeButton(negativeText,
				new android.content.DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (callback != null)
							callback.onNegative(which);
						dialog.dismiss();
					}
				});

		CustomDialog dialog = builder.create();
		dialog.setCancelable(false);
		dialog.show();
	}

	/**
	 * Single-button variant: only an OK button, which reports through DialogCallback.onResult.
	 */
	public void showAlertDialog(Context context, String title, String message,
			final DialogCallback callback) {
		CustomDialog.Builder builder = new CustomDialog.Builder(context);

		builder.setMessage(message);
		builder.setTitle(title);
		builder.setPositiveButton(context.getString(R.string.ok_btn),
				new android.content.DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (callback != null)
							callback.onResult(which);
						dialog.dismiss();

					}
				});

		CustomDialog dialog = builder.create();
		dialog.setCancelable(false);
		dialog.show();
	}

	/**
	 * @param context
	 * @param view
	 * @param positiveText
	 * @param negativeText
	 * @param callback
	 */
	public void showViewDialog(Context context, View view,
			String positiveText, String negativeText,
			final ConfirmCallback callback) {
		// The same view is shown again on the next call, so it leaves its previous dialog first.
		if (view.getParent() != null) {
			((ViewGroup) view.getParent()).removeView(view);
		}
		CustomDialog.Builder builder = new CustomDialog.Builder(context);
		builder.setCustomView(view);
		builder.setPositiveButton(positiveText,
				new android.content.DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (callback != null)
							callback.onPositive(which);
						dialog.dismiss();
					}
				});

		/**
		 * 加入取消按钮
		 */
		builder.setNegativeButton(negativeText,
				new android.content.DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (callback != null)
							callback.onNegative(which);
						dialog.dismiss();
					}
				});

		CustomDialog dialog = builder.create();
		// Unlike the alerts above, this dialog stays cancelable and also closes on a touch outside
		// it. In those cases the code here calls neither callback method.
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
	}

	/**
	 * @param context
	 * @param view
	 * @param positiveText
	 * @param negativeText
	 * @param callback
	 */
	public void showViewDialogWithoutCancel(Context context, View view,
			String positiveText, String negativeText,
			final ConfirmCallback callback) {
		// Built with PopupDialog's builder, yet createListDialog still yields a CustomDialog.
		PopupDialog.DialogBuilder builder= new PopupDialog.DialogBuilder(context);
		builder.setCustomView(view);
		
		builder.setNegativeButton(negativeText, new android.content.DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
			}
		});
		
		builder.setPositiveButton(positiveText, 
				new android.content.DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (callback != null)
							callback.onPositive(which);
						
						dialog.dismiss();
					}
				});
		
		CustomDialog dialog = builder.createListDialog();
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
	}

	/**
	 * The callback is passed to ConfirmDialog.setData, which calls it without a null check.
	 */
	public void showOcrConfirmDialog(Context context, String name,
			String idcard, ConfirmCallback callback) {
		ConfirmDialog dialog = new ConfirmDialog(context,
				R.style.NoBackGroundDialog);
		dialog.setData(name, idcard, callback);
		dialog.show();
	}
}
