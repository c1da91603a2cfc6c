/*
 * Shows a full-screen app update dialog and hands the download or install action to
 * UpdateActionListener. The constructor sizes the background and title from the screen width and
 * picks the button layout from mode. It also checks SystemUtils.hasOldApk() once to choose between
 * an install prompt and a download prompt, stores the result in apkDownloaded and passes it to
 * every onDownload call. When a download starts, the text and buttons are hidden, and the progress
 * bar and progress text are handed to the listener to update. showDelayed posts message 0, and the
 * handler shows the window 50 ms later, centred on the decor view of the application bean's
 * activity.
 */
package ui.popup;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.MyApplication;

import com.xn.rhinoceroscredit.R;
import com.zh.androidtweak.utils.NumberFormatterUtil;
import com.zh.androidtweak.utils.ScreenUtils;
import com.zh.androidtweak.utils.StringUtils;
import com.zh.androidtweak.utils.VLogUtils;

import utils.PopupHelper;
import utils.SystemUtils;

/**
 * Description: 更新框
 */

public class UpdatePopup extends PopupWindow {

    private View contentView;
    private Activity activity;
    private TextView versionText;
    private TextView contentText;
    private TextView cancelText;
    private TextView confirmText;
    private TextView progressText;
    private ProgressBar progressBar;
    private LinearLayout progressLayout;
    private View dividerVertical;
    private View dividerHorizontal;
    /**
     * Set only in the constructor, from hasOldApk(). When true, the click handlers leave the
     * layout as it is and only notify the listener.
     */
    private boolean apkDownloaded = false;
    private LinearLayout backgroundLayout;
    private TextView titleText;
    private TextView clickText;

    /**
     * Uses the no-argument Handler constructor, so construction must happen on a thread with a
     * looper.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    UpdatePopup.this.showAtLocation(MyApplication.getInstance().getApplicationBean().getActivity().getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                    UpdatePopup.this.update();
                    break;
            }
        }
    };

    public interface UpdateActionListener {
        void onCancel(UpdatePopup popup);

        /**
         * progressBar and progressText are the views the listener updates during a download;
         * apkDownloaded carries the hasOldApk() result captured at construction.
         */
        void onDownload(UpdatePopup popup, ProgressBar progressBar, TextView progressText, boolean apkDownloaded);
    }

    public UpdatePopup(Activity activity,
                       String verson,
                       String content, String mode, final UpdateActionListener listener) {
        this.activity = activity;
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.pop_update, null);
        PopupHelper.setupPopup(this,true);

        versionText = contentView.findViewById(R.id.tv_version);
        contentText = contentView.findViewById(R.id.tv_content);
        cancelText = contentView.findViewById(R.id.cancel);
        confirmText = contentView.findViewById(R.id.submit);
        progressText = contentView.findViewById(R.id.tv_progress);
        progressBar = contentView.findViewById(R.id.progressBar);
        progressLayout = contentView.findViewById(R.id.ll_progress);
        dividerVertical = contentView.findViewById(R.id.line);
        dividerHorizontal = contentView.findViewById(R.id.line_h);
        backgroundLayout = contentView.findViewById(R.id.ll_background);
        titleText = contentView.findViewById(R.id.tv_title);
        clickText = contentView.findViewById(R.id.tv_click);

        // The background is as wide as the screen minus 113 dp, and its height follows a fixed
        // ratio. If dip2px(113) is 339 on a 1080 px screen, the width is 741 and contentHeight is
        // 741 × 0.5044025 ≈ 373.76.
        int contentWidth = ScreenUtils.getInstance(activity).getWidth() - ScreenUtils.getInstance(activity).dip2px(113);
        double contentHeight = contentWidth * 0.5044025;
        // The height is floored and converted to an int, giving 373 in the example above.
        LinearLayout.LayoutParams layoutParamsWithMatch = new LinearLayout.LayoutParams(contentWidth, Integer.parseInt(NumberFormatterUtil.getInt(Math.floor(contentHeight))));
        backgroundLayout.setLayoutParams(layoutParamsWithMatch);

        LinearLayout.LayoutParams titleLayoutParams = (LinearLayout.LayoutParams) titleText.getLayoutParams();
        // The title sits 23 dp from the left and 32% of the background height from the top:
        // floor(373.76 × 0.32) = 119 px in the example.
        titleLayoutParams.setMargins(ScreenUtils.getInstance(activity).dip2px(23), Integer.parseInt(NumberFormatterUtil.getInt(Math.floor(contentHeight * 0.32))), 0, 0);
        titleText.setLayoutParams(titleLayoutParams);

        if (!StringUtils.isEmpty(verson)) {
            versionText.setText(verson);
        }

        // mode must not be null, since equals is called on it. "2" hides both buttons and their
        // dividers and shows only clickText, "1" shows both buttons, and any other value keeps the
        // visibility set in the layout.
        if (mode.equals("2")) {
            cancelText.setVisibility(View.GONE);
            dividerVertical.setVisibility(View.GONE);
            confirmText.setVisibility(View.GONE);
            dividerHorizontal.setVisibility(View.GONE);
            clickText.setVisibility(View.VISIBLE);
        } else if (mode.equals("1")) {
            cancelText.setVisibility(View.VISIBLE);
            dividerVertical.setVisibility(View.VISIBLE);
            confirmText.setVisibility(View.VISIBLE);
            dividerHorizontal.setVisibility(View.VISIBLE);
            clickText.setVisibility(View.GONE);
        }

        // If an installer is already present, the body becomes a fixed install prompt and content
        // is ignored; otherwise content is rendered as HTML when it is not empty.
        if (SystemUtils.hasOldApk()) {
            contentText.setText("您已下载最新安装包，但未安装，是否去安装？");
            confirmText.setText("立即安装");
            clickText.setText("立即安装");
            apkDownloaded = true;
        } else {
            if (!StringUtils.isEmpty(content)) {
                contentText.setText(Html.fromHtml(content));
            }
            confirmText.setText("立即下载");
            clickText.setText("立即下载");
            apkDownloaded = false;
        }

        this.cancelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup itself is passed so the listener can close it.
                listener.onCancel(UpdatePopup.this);
            }
        });

        this.confirmText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Before a download starts, the body and every button are hidden and the progress
                // row is shown, so the action cannot be tapped again. When the package is already
                // downloaded, the layout stays as it is.
                if (!apkDownloaded) {
                    contentText.setVisibility(View.GONE);
                    progressLayout.setVisibility(View.VISIBLE);

                    confirmText.setVisibility(View.GONE);
                    cancelText.setVisibility(View.GONE);
                    dividerVertical.setVisibility(View.GONE);
                    dividerHorizontal.setVisibility(View.GONE);
                }

                listener.onDownload(UpdatePopup.this, progressBar, progressText, apkDownloaded);
            }
        });

        this.clickText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The same switch as the confirm button, except that clickText, the only action
                // shown in mode "2", is hidden as well.
                if (!apkDownloaded) {
                    contentText.setVisibility(View.GONE);
                    progressLayout.setVisibility(View.VISIBLE);

                    confirmText.setVisibility(View.GONE);
                    cancelText.setVisibility(View.GONE);
                    dividerVertical.setVisibility(View.GONE);
                    dividerHorizontal.setVisibility(View.GONE);
                    clickText.setVisibility(View.GONE);
                }

                listener.onDownload(UpdatePopup.this, progressBar, progressText, apkDownloaded);
            }
        });

        this.setFocusable(true);
        this.setTouchable(true);
        // Outside touches are turned off, no touch handler here dismisses the popup and the class
        // never calls dismiss, so closing is left to the listener or its caller.
        this.setOutsideTouchable(false);

        // 设置弹出窗体的View
        this.setContentView(contentView);
        // 设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

        // 设置弹出窗体可获得焦点
        this.setFocusable(true);

        this.setBackgroundDrawable(null);

        // 设置弹出窗体动画效果
        this.setAnimationStyle(R.style.showPopupAnimation);

    }

    public void showDelayed() {
        try {
            // Defers the show by 50 ms on the handler's looper.
            handler.sendEmptyMessageDelayed(0, 50);
        } catch (Exception e) {
            VLogUtils.e(e.getMessage());
        }
    }
}
