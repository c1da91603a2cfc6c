/*
 * Shows a list of strings in a dialog anchored to the bottom of the screen. BaseDialog's hooks
 * supply the layout and look up the list view and the dismiss view. setItems fills the list and
 * reports a tap by its position before closing. The dismiss view closes the dialog without any
 * callback, and a touch outside does not cancel it.
 */
package com.sybetro.pubmodle.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.sybetro.pubmodle.R;
import com.sybetro.pubmodle.dialog.adapter.StringListAdapter;
import com.sybetro.pubmodle.utils.BaseDialog;

import java.util.List;

public class ListDialog extends BaseDialog {

	private ListView listView;
	private Context context;
	private TextView dismiss;

	public ListDialog(Context context) {
		super(context);
		this.context = context;
	}

	public ListDialog(Context context, boolean cancelable,
			DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
		this.context = context;
	}

	public ListDialog(Context context, int themeResId) {
		super(context, themeResId);
		this.context = context;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.ssd_listview_dialog;
	}

	@Override
	protected void initViews() {
		listView = (ListView) this.findViewById(R.id.lv_dialog);
		dismiss = (TextView) this.findViewById(R.id.tv_dismiss);
		dismiss.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}

	@Override
	protected void initData() {
		this.applyGravity(Gravity.BOTTOM);
		this.setCanceledOnTouchOutside(false);
	}
	
	/**
	 * Needs listView from initViews, so the views must already be looked up. For example, with
	 * items ["A","B","C"], tapping "B" calls onSelect(1) and then dismisses.
	 */
	public void setItems(final IndexCallback callback, List<String> items){
		StringListAdapter adapter = new StringListAdapter(context, items);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The callback is not null-checked and runs before the dialog is dismissed.
				callback.onSelect(position);
				dismiss();
			}
		});
	}

}
