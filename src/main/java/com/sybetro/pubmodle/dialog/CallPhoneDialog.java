/*
 * Shows a confirmation dialog that offers to call a given phone number. onCreate inflates the
 * layout at full screen width, labels the call view with the number and wires both views to
 * onClick. onClick reports the choice to an optional OnCallActionListener and then dismisses the
 * dialog.
 */
package com.sybetro.pubmodle.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sybetro.pubmodle.R;
import com.sybetro.pubmodle.utils.ScreenUtils2;

public class CallPhoneDialog extends Dialog implements android.view.View.OnClickListener  {
	private int style;
	private String phoneNumber;

	public CallPhoneDialog(Context context,int style,String phoneNumber) {
		super(context,style);
		this.phoneNumber = phoneNumber;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View container = LinearLayout.inflate(getContext(), R.layout.ssd_layout_call_phone, null);
		// The width comes from ScreenUtils2, so the content spans the whole screen, and the height
		// follows the content.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ScreenUtils2.getInstance(getContext()).getScreenWidth(),LinearLayout.LayoutParams.WRAP_CONTENT);
		setContentView(container, params );
		
		// In this layout the call action is the view whose id is camera.
		TextView call = (TextView) findViewById(R.id.camera);
		TextView cancel = (TextView) findViewById(R.id.cancel);
		
		// The number is shown exactly as passed to the constructor, after a fixed label.
		call.setText("拨打 "+phoneNumber);
		
		call.setOnClickListener(this);
		cancel.setOnClickListener(this);
	}
	
	private OnCallActionListener listener;
	public void setListener(OnCallActionListener listener){
		this.listener = listener;
	}
	
	/**
	 * Receives an action code along with the number the dialog was built with: 1 for call and 3
	 * for cancel.
	 */
	public interface OnCallActionListener{
		void onAction(int actionID,String value);
	}

	@Override
	public void onClick(View v) {
		// Both branches dismiss whether or not a listener has been set.
		if(v.getId() == R.id.camera){
			if(listener!=null){
				listener.onAction(1, phoneNumber);
			}
			
			dismiss();
		}else if(v.getId() == R.id.cancel){
			if(listener!=null){
				listener.onAction(3, phoneNumber);
			}
			
			dismiss();
		}
	}
}
