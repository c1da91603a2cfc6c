/*
 * Customizes the web chrome callbacks for a BridgeWebView and ties page events to the hosting
 * activity. At construction it adds a thin colored progress bar as a child of the web view. Load
 * progress then drives that bar and dismisses the shared LoadingManager indicator at 100, and page
 * titles are copied into an optional TextView. File-chooser requests are parked in static slots on
 * AppConstants and handed to JSBridgeWebActivity.selectImage, but only when that activity is the
 * host and no earlier callback is still stored; otherwise the page gets a null result at once.
 * Geolocation requests are answered through a non-cancelable allow/deny dialog.
 */
package ui.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.tencent.smtt.export.external.interfaces.ConsoleMessage;
import com.tencent.smtt.export.external.interfaces.GeolocationPermissionsCallback;
import com.tencent.smtt.export.external.interfaces.JsPromptResult;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.xn.rhinoceroscredit.R;
import com.zh.androidtweak.utils.ScreenUtils;
import com.zh.androidtweak.utils.VLogUtils;

import ui.activity.JSBridgeWebActivity;

import utils.AppConstants;
import utils.LoadingManager;

public class JSBridgeWebChromeClient extends WebChromeClient {

    private Activity activity;
    private BridgeWebView bridgeWebView;
    private ProgressView progressView;
    /**
     * Null when the two-argument constructor is used, in which case onReceivedTitle skips the
     * title update.
     */
    private TextView mTvShowTitle;// 标题

    public JSBridgeWebChromeClient(Activity activity, BridgeWebView bridgeWebView) {
        this.activity = activity;
        this.bridgeWebView = bridgeWebView;
        init();
    }

    public JSBridgeWebChromeClient(Activity activity, TextView mTvShowTitle, BridgeWebView bridgeWebView) {
        this.activity = activity;
        this.mTvShowTitle = mTvShowTitle;
        this.bridgeWebView = bridgeWebView;
        init();
    }

    /**
     * Builds the bar full width and 2dp tall, converted to pixels, at zero progress, so it shows
     * nothing until the first progress callback.
     */
    private void init() {
        progressView = new ProgressView(activity);
        progressView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.getInstance(activity).dip2px(2)));
        progressView.setColor(activity.getResources().getColor(R.color.blue_097dff));
        progressView.setProgress(0);
        bridgeWebView.addView(progressView);
    }

    // 监听进度变化
    @Override
    public void onProgressChanged(WebView webView, int i) {

        // At 100 the bar is hidden and the loading indicator is dismissed. The dismissal happens
        // for any host activity, but the bar is shown, hidden or moved only under
        // JSBridgeWebActivity, so in other hosts it stays at zero width.
        if (i == 100) {
            if (activity instanceof JSBridgeWebActivity) {
                progressView.setVisibility(View.GONE);
            }
            LoadingManager.getInstance().dismissLoading();

        } else {
            // For example, i = 40 makes the bar visible and fills 40 percent of its width.
            if (activity instanceof JSBridgeWebActivity) {
                progressView.setVisibility(View.VISIBLE);
                progressView.setProgress(i);
            }
        }
        super.onProgressChanged(webView, i);
    }

    // 页面加载时  获取H5加载的标题
    @Override
    public void onReceivedTitle(WebView webView, String s) {
        VLogUtils.e("TTT", "title is " + s);
        if (mTvShowTitle != null) {
            mTvShowTitle.setText(s);
        }

        super.onReceivedTitle(webView, s);
    }

    /**
     * This override and the ones down to onCloseWindow only delegate to the base class, keeping
     * its default behavior.
     */
    @Override
    public boolean onJsAlert(WebView webView, String s, String s1, JsResult jsResult) {
        return super.onJsAlert(webView, s, s1, jsResult);
    }

    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        return super.onConsoleMessage(consoleMessage);
    }

    @Override
    public boolean onCreateWindow(WebView webView, boolean b, boolean b1, Message message) {
        return super.onCreateWindow(webView, b, b1, message);
    }

    @Override
    public boolean onJsBeforeUnload(WebView webView, String s, String s1, JsResult jsResult) {
        return super.onJsBeforeUnload(webView, s, s1, jsResult);
    }

    @Override
    public boolean onJsConfirm(WebView webView, String s, String s1, JsResult jsResult) {
        return super.onJsConfirm(webView, s, s1, jsResult);
    }

    @Override
    public boolean onJsPrompt(WebView webView, String s, String s1, String s2, JsPromptResult jsPromptResult) {
        return super.onJsPrompt(webView, s, s1, s2, jsPromptResult);
    }

    @Override
    public void onCloseWindow(WebView webView) {
        super.onCloseWindow(webView);
    }

    /**
     * Returning true tells the web view the request is taken, so the callback must still be
     * answered. It is stored for the activity's image picker, or answered with null right away, so
     * the page's file input is never left waiting.
     */
    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> valueCallback, FileChooserParams fileChooserParams) {
        if (activity instanceof JSBridgeWebActivity) {
            // A non-null stored array callback means a previous choice is still pending, so this
            // request is refused with null instead of overwriting it.
            if(AppConstants.getFileUploadCallbacks() == null){
                AppConstants.setFileUploadCallbacks(valueCallback);
                ((JSBridgeWebActivity) activity).selectImage();
                return true;
            }
        }
        valueCallback.onReceiveValue(null);
        return true;
    }

    /**
     * Entry point for the single-Uri chooser. It uses its own AppConstants slot, separate from the
     * Uri-array slot used by onShowFileChooser, with the same pending check and null fallback.
     */
    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {

        if (activity instanceof JSBridgeWebActivity) {

            if(AppConstants.getFileUploadCallback() == null){
                AppConstants.setFileUploadCallback(uploadMsg);
                ((JSBridgeWebActivity) activity).selectImage();
                return;
            }

        }
        uploadMsg.onReceiveValue(null);
    }

    /**
     * Overload without an accept type, passed on as an empty string.
     */
    public void openFileChooser(ValueCallback<Uri> valueCallback) {
        openFileChooser(valueCallback, "");
    }

    /**
     * The capture hint is dropped; only the accept type is forwarded.
     */
    @Override
    public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {

        openFileChooser(valueCallback, acceptType);
    }

    // 地理权限：询问用户后再开启
    @Override
    public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissionsCallback callback) {
        // One listener serves both buttons: the positive button grants, any other denies. The
        // false third argument asks that the decision not be retained, so the dialog appears again
        // on later requests.
        DialogInterface.OnClickListener answer = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                callback.invoke(origin, which == DialogInterface.BUTTON_POSITIVE, false);
            }
        };
        // Not cancelable, so the dialog can only be closed through a button, which guarantees the
        // callback is invoked.
        new AlertDialog.Builder(activity).setMessage(origin + " 请求获取您的位置").setCancelable(false)
                .setPositiveButton("允许", answer).setNegativeButton("拒绝", answer).show();
        super.onGeolocationPermissionsShowPrompt(origin, callback);
    }

}
