/*
 * Helpers for product screens. disableChildren walks a view tree and turns off interaction.
 * openProductDetail fetches a product's detail from the server and opens either a native detail
 * screen or a web page for it. Before the request, it stores the product id in AppConfig as the
 * current trade number, which PhotoDialog reads.
 */
package com.sybetro.pubmodle.product;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.sybetro.pubmodle.AppConfig;
import com.sybetro.pubmodle.Model.Output.ProductDetail;
import com.sybetro.pubmodle.ProductModel.ProductDetailActivity;
import com.sybetro.pubmodle.web.SSDWebViewForProductActivity;
import com.sybetro.pubmodle.callback.ObjectCallback;
import com.sybetro.pubmodle.http.ProductHttpUtil;
import com.sybetro.pubmodle.utils.SingleToast;
import com.sybetro.pubmodle.wangyal.json.JsonParser;

import java.util.HashMap;

public class ViewDisabler {
	public static String TAG = "disableSubControls";

	/**
	 * Depth-first walk that disables each matching child and makes it non-clickable. Plain
	 * ViewGroups recurse into their own children; Spinner and ListView are disabled as a whole and
	 * their item views are not visited. The group passed in, and children of types not tested
	 * here, are left unchanged.
	 */
	public static void disableChildren(ViewGroup grop) {
		for (int it = 0; it < grop.getChildCount(); ++it) {
			View object = grop.getChildAt(it);

			Log.d(TAG, "disablecommit" + object.getClass().getName());

			// Spinner and ListView are tested inside this branch because both are ViewGroups;
			// otherwise they would fall into the recursive case.
			if (object instanceof ViewGroup) {
				// See if the object is a custom class or viewgroup.
				// If so, recurse again.
				if (object instanceof Spinner) {
					Spinner spinner = (Spinner) object;
					spinner.setClickable(false);
					spinner.setEnabled(false);
					Log.i(TAG, "A Spinner is unabled");
				} else if (object instanceof ListView) {
					((ListView) object).setClickable(false);
					((ListView) object).setEnabled(false);
					Log.i(TAG, "A ListView is unabled");
				} else {
					((ViewGroup) object).setEnabled(false);
					((ViewGroup) object).setClickable(false);
					disableChildren((ViewGroup) object);
				}
			} else if (object instanceof EditText) {
				((EditText) object).setEnabled(false);
				((EditText) object).setClickable(false);
				Log.i(TAG, "A EditText is unabled");
			} else if (object instanceof Button) {
				((Button) object).setEnabled(false);
				((Button) object).setClickable(false);
				Log.i(TAG, "A Button is unabled");
			} else if (object instanceof ImageView) {
				((ImageView) object).setEnabled(false);
				((ImageView) object).setClickable(false);
			} else if (object instanceof TextView) {
				((TextView) object).setEnabled(false);
				((TextView) object).setClickable(false);
			}
		}
	}

	public static void ignore(Context context2, String tips) {
	}

	public static void openProductDetail(String id, final String name,
			final Context context, String tips) {
		// Stored before the request is sent, so the trade number holds this id even if the request
		// fails.
		AppConfig.getInstance().setTradeNo(id);
		HashMap<String, Object> params = new HashMap<String, Object>();
		// The tips argument is sent as the phone parameter.
		params.put("productID", id);
		params.put("phone", tips);

		// Only onSuccess is overridden here, so nothing in this method reacts to a failed request.
		ProductHttpUtil.getLongTimeout(context, ApiUrls.PRODUCT_DETAIL_URL,
				params, true, new ObjectCallback() {

					@Override
					public void onSuccess(Object data) {
						ProductDetail model = JsonParser.parse(data.toString(),
								ProductDetail.class);

						// When flag is true a screen opens; when it is false the server's msg is
						// shown as a toast.
						if (model.getFlag()) {
							Intent i = new Intent();
							// A null or empty loanDetailURL opens ProductDetailActivity with the
							// whole detail object and the caller's name. Otherwise the web
							// activity opens that URL under loanDetailTitle.
							if (TextUtils.isEmpty(model.getData()
									.getLoanDetailURL())) {
								i.setClass(context,
										ProductDetailActivity.class);
								i.putExtra("productdetail", model.getData());
								i.putExtra("productName", name);
							} else {
								i.setClass(context, SSDWebViewForProductActivity.class);
								i.putExtra("title", model.getData()
										.getLoanDetailTitle());
								i.putExtra("url", model.getData()
										.getLoanDetailURL());
							}

							context.startActivity(i);
						} else {
							SingleToast.show(context, model.getMsg());
						}

					}

				});

	}
}
