/*
 * Shows a centered dialog with a name and an ID card number for the user to check, and forwards
 * the two button taps to a ConfirmCallback. BaseDialog takes the layout from getLayoutId and calls
 * the initViews and initData hooks. setData writes into the views that initViews looks up, so
 * those views must exist before it is called. A touch outside the dialog does not cancel it.
 */
package com.sybetro.pubmodle.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.sybetro.pubmodle.R;
import com.sybetro.pubmodle.utils.BaseDialog;

public class ConfirmDialog extends BaseDialog {
	private Context context;
	
	private TextView nameView;
	private TextView idCardView;
	private TextView updateOcrView;
	private TextView confirmView;

	public ConfirmDialog(Context context) {
		super(context);
		this.context = context;
	}

	public ConfirmDialog(Context context, boolean cancelable,
			DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
		this.context = context;
	}

	public ConfirmDialog(Context context, int themeResId) {
		super(context, themeResId);
		this.context = context;
	}

	private CountDownTimer countDownTimer = new CountDownTimer(8000, 1000) {
		@Override
		public void onTick(long millisUntilFinished) {
			confirmView.setText("确认（" + millisUntilFinished / 1000 + "s）");
		}

		@Override
		public void onFinish() {
			confirmView.setEnabled(true);
			confirmView
					.setTextColor(context
							.getResources().getColor(
									R.color.text_bbs));
			confirmView.setText("确认");
		}
	};
	
	
	@Override
	protected int getLayoutId() {
		return R.layout.ssd_ocr_confirm_layout;
	}

	@Override
	protected void initViews() {
		nameView = (TextView) findViewById(R.id.tv_confirm_name);
		idCardView = (TextView) findViewById(R.id.tv_confirm_idcard);
		updateOcrView = (TextView) findViewById(R.id.tv_update_ocr);
		confirmView = (TextView) findViewById(R.id.tv_confirm_ocr);
		
		// The confirm view starts enabled, coloured text_bbs and labelled with the plain confirm
		// text, with no countdown.
		confirmView.setEnabled(true);
		confirmView
				.setTextColor(getContext()
						.getResources().getColor(
								R.color.text_bbs));
		confirmView.setText("确认");
	}

	/**
	 * Each tap dismisses the dialog first and then calls back with a null argument. The update
	 * view reports onPositive and the confirm view reports onNegative. The callback is used
	 * without a null check, so it must be given.
	 */
	public void setData(final String name, final String idcard,final ConfirmCallback callback){
		nameView.setText(name);
		idCardView.setText(idcard);
		
		updateOcrView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dismiss();
				callback.onPositive(null);
				
			}
		});
		
		confirmView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dismiss();
				callback.onNegative(null);
			}
		});
	}
	@Override
	protected void initData() {
		this.applyGravity(Gravity.CENTER);
		this.setCanceledOnTouchOutside(false);
	}

}
