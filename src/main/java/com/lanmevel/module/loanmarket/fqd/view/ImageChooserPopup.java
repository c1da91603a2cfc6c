/*
 * Builds a three-row popup in code and, on a choice, hands the web screen's pending file callback
 * to FileUploadHelper to take or pick a picture. The camera and gallery rows read the callback
 * from WebViewActivityForJfwk, pass it on, clear it on the screen and set choiceMade; the cancel
 * row only dismisses. Showing the popup dims the window to half alpha, and only handleDismiss
 * brings it back to full alpha.
 */
package com.lanmevel.module.loanmarket.fqd.view;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lanmevel.module.loanmarket.fqd.activity.webforview.WebViewActivityForJfwk;

/**
 * Bottom sheet asking whether a page's picture is taken with the camera or picked from the
 * gallery; dims the screen while shown.
 */
public class ImageChooserPopup extends PopupWindow {
    private final Activity activity;
    private boolean choiceMade;

    public ImageChooserPopup(Activity activity) {
        super(activity);
        this.activity = activity;
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);
        // Boolean.TRUE means camera, FALSE means gallery and null means cancel; that third state
        // is why the parameter is a boxed Boolean.
        content.addView(option("拍照", true));
        content.addView(option("从相册选择", false));
        content.addView(option("取消", null));
        setContentView(content);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Being focusable and touchable outside, with a background drawable set, lets the back key
        // or a tap outside close the popup.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    private TextView option(String text, final Boolean camera) {
        TextView view = new TextView(activity);
        // 16 dp converted to pixels; at density 3 this gives 48 px of padding on every side.
        int pad = (int) (16 * activity.getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        view.setGravity(Gravity.CENTER);
        view.setTextSize(16);
        view.setTextColor(Color.parseColor("#333333"));
        view.setText(text);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the camera and gallery rows act, and only when the host is the web screen;
                // any other tap just closes the sheet.
                if (camera != null && activity instanceof WebViewActivityForJfwk) {
                    choiceMade = true;
                    WebViewActivityForJfwk web = (WebViewActivityForJfwk) activity;
                    if (camera) {
                        FileUploadHelper.getInstance().capture(activity, web.getmFilePathCallbackArray());
                    } else {
                        FileUploadHelper.getInstance().pick(activity, web.getmFilePathCallbackArray());
                    }
                    // Clearing the screen's reference leaves the callback with FileUploadHelper,
                    // which answers it in handleActivityResult.
                    web.setmFilePathCallbackArray(null);
                }
                dismiss();
            }
        });
        return view;
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        // The window is dimmed before the popup appears; nothing in this class undoes that except
        // handleDismiss.
        setWindowAlpha(0.5f);
        super.showAtLocation(parent, gravity, x, y);
    }

    /**
     * Undoes the dimming; called when the sheet goes away.
     */
    public void handleDismiss() {
        setWindowAlpha(1f);
    }

    /**
     * Never reset once set; after dismissal it tells whether the pending callback was handed on or
     * still has no answer.
     */
    public boolean isChoiceMade() {
        return choiceMade;
    }

    private void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.alpha = alpha;
        activity.getWindow().setAttributes(params);
    }
}
