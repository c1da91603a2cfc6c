/*
 * Shows a themed dialog with a message and a close control that dismisses it. The message is
 * applied in onCreate, so it takes effect when the dialog is first shown. A null or empty message
 * leaves the layout's default text in place.
 */
package com.lanmevel.module.loanmarket.fqd.activity.webforview;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.AppCompatDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.lanmevel.module.loanmarket.core.R;

public class TipDialog extends AppCompatDialog {
	private String message;
	public TipDialog(Activity context, String message) {
		super(context, R.style.Theme_dialog);
		this.message = message;
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lm_activity_tip_dialog);
		TextView tv = (TextView) findViewById(R.id.tv_dialogcontent);
		if(!TextUtils.isEmpty(message)){
			tv.setText(message);
		}
		findViewById(R.id.tv_close).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}
}
