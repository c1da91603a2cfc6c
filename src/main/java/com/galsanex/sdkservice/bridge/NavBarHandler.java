/*
 * Drives the native header around the web view from page calls. It sets the title, and it gives
 * the right and left header buttons a remote icon whose click calls back into page JavaScript, or
 * hides them when the URL is empty. Each change is posted to the current activity's UI thread and
 * finds its view by id, doing nothing when the layout lacks that view. "setNavHidden" returns
 * false without changing anything. Unknown actions fail with "params error".
 */
package com.galsanex.sdkservice.bridge;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galsanex.app.ResourceIds;
import com.galsanex.sdkservice.network.http.HttpClient2;
import com.lanmevel.module.xnpay.util.Logger2;
import com.galsanex.treefinancetools.StringUtil;
import com.galsanex.treefinancetools.ViewUtils;
import com.galsanex.treefinancetools.jsbridge.BaseHandler;
import com.galsanex.treefinancetools.jsbridge.JsCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handle Header View
 */
public class NavBarHandler extends BaseHandler {

    private static final String ACTION_SET_NAV_HIDDEN = "setNavHidden";
    private static final String ACTION_SET_TITLE = "setTitle";
    private static final String ACTION_SET_RIGHT_ITEM = "setRightItem";
    private static final String ACTION_SET_LEFT_ITEM = "setLeftItem";


    private void setTitle(final String title) {//标题
        // Views may only be changed on the UI thread, so the update is posted there and may run
        // after handle has returned.
        currentActivity.get().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The activity is read again when the Runnable runs; a missing title view means
                // the title is dropped.
                TextView tvTitle = (TextView) currentActivity.get().findViewById(ResourceIds.id.tv_title);
                if (tvTitle != null) {
                    tvTitle.setText(title);
                }
            }
        });
    }

    private void setHeaderVisible(final boolean bl) {
        currentActivity.get().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                RelativeLayout llytHeader = (RelativeLayout) currentActivity.get().findViewById(ResourceIds.id.llyt_header);
                if (llytHeader != null) {
                    ViewUtils.setVisible(llytHeader, bl);
                }
            }
        });
    }

    private void setRightItem(final String url) {
        currentActivity.get().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                final ImageButton ibtnRightItem = (ImageButton) currentActivity.get().findViewById(ResourceIds.id.ibtn_operation);
                if (ibtnRightItem != null) {
                    // An empty or absent URL hides the button, and a non-empty one loads the icon,
                    // wires the click and shows the button.
                    if (StringUtil.hasContent(url)) {
                        HttpClient2.loadIcon(url, ibtnRightItem);
                        ibtnRightItem.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Logger2.log("javascript:window.onNativeRightButtonClick()");
                                // A click runs window.onNativeRightButtonClick in the page, which
                                // must define that function.
                                webView.loadUrl("javascript:window.onNativeRightButtonClick()");
                            }
                        });
                        ViewUtils.setHidden(ibtnRightItem, false);
                    } else {
                        // Removing the listener on hide stops an earlier click handler from still
                        // reaching the page.
                        ibtnRightItem.setOnClickListener(null);
                        ViewUtils.setHidden(ibtnRightItem, true);
                    }
                }
            }
        });
    }

    private void setLeftItem(final String url) {
        currentActivity.get().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The left item reuses the back button (ibtn_back), so a URL replaces both its
                // icon and its click action.
                final ImageButton ibtnLeftItem = (ImageButton) currentActivity.get().findViewById(ResourceIds.id.ibtn_back);
                if (ibtnLeftItem != null) {
                    if (StringUtil.hasContent(url)) {
                        HttpClient2.loadIcon(url, ibtnLeftItem);
                        ibtnLeftItem.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Logger2.log("javascript:window.onNativeLeftButtonClick()");
                                webView.loadUrl("javascript:window.onNativeLeftButtonClick()");
                            }
                        });
                        ViewUtils.setHidden(ibtnLeftItem, false);
                    } else {
                        ibtnLeftItem.setOnClickListener(null);
                        ViewUtils.setHidden(ibtnLeftItem, true);
                    }
                }
            }
        });
    }

    @Override
    public boolean handle(String action, JSONObject params, JsCallback callback) throws JSONException {
        boolean handled = false;
        if (ACTION_SET_NAV_HIDDEN.equals(action)) {
            // Returns false at once, without touching the header or the callback.
            return handled;
        } else if (ACTION_SET_TITLE.equals(action)) {
            // getString throws a JSONException when "title" is missing, so neither done nor fail
            // is sent.
            setTitle(params.getString("title"));
            callback.done();
            handled = true;
        } else if (ACTION_SET_RIGHT_ITEM.equals(action)) {
            // The item setters report handled but never call done, unlike setTitle.
            setRightItem(params.getString("url"));
            handled = true;
        } else if (ACTION_SET_LEFT_ITEM.equals(action)) {
            setLeftItem(params.getString("url"));
            handled = true;
        } else {
            // Unknown actions get a failure reply, yet handle still returns false.
            callback.fail("params error");
        }
        return handled;
    }
}
