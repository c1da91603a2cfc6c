/*
 * Hosts a web page in a bridge-enabled WebView and exposes named handlers that the page can call.
 * The page URL comes from the "url" intent extra. The camera handler saves the page's response
 * callback, asks for camera permission, and starts the system camera writing to a timestamped
 * file. onActivityResult then compresses that photo and answers the page with a JSON object
 * holding it as Base64. Two flags shared between the web callbacks and the navigation code steer
 * back handling: isShielded (set by the page) disables back entirely, and hasPageError (set by the
 * WebViewClient) makes back close the activity instead of stepping through history.
 */
package com.lanmevel.module.loanmarket.fqd.activity.webforview;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.lanmevel.module.jsbridgenox5.BridgeHandler2;
import com.lanmevel.module.jsbridgenox5.ResponseCallback;
import com.lanmevel.module.loanmarket.core.R;
import com.lanmevel.module.loanmarket.fqd.callback.DataCallback;
import com.lanmevel.module.loanmarket.util.ToastUtil;
import com.lanmevel.module.loanmarket.fqd.view.ConfirmDialog;
import com.lanmevel.module.loanmarket.fqd.view.zyjs.ZhongYouBridgeWebView;
import com.lanmevel.module.loanmarket.fqd.view.zyjs.ZhongYouBridgeWebViewClient;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RationaleListener;
import com.zxy.tiny.Tiny;
import com.zxy.tiny.callback.FileCallback;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Stack;

import org.json.JSONException;
import org.json.JSONObject;

public class WebJsBridgeActivity extends Activity {
    private ZhongYouBridgeWebView webView;
    private TextView titleView;
    private TextView closeView;
    private TextView goBackView;
    /**
     * Read only by handleBack: when it holds more than one entry, going back pops the top and
     * shows the new top entry as the title.
     */
    private Stack<String> titleHistory;
    private String url = "";
    /**
     * True after the WebViewClient reports a load error, false again at the next page start; while
     * true, handleBack finishes the activity instead of calling goBack.
     */
    private boolean hasPageError = false;
    /**
     * Written by the backToFrontPageNativeCallBack handler; while true, both the header back
     * button and the hardware back key leave the page and activity as they are.
     */
    private boolean isShielded;
    private static final int REQUEST_IMAGE_CAPTURE = 1;
    private static final int REQUEST_CAMERA_PERMISSION = 101;
    /**
     * Path relative to the external storage root, with a leading slash, for example
     * "/credit/<millis>.jpg"; set in openCamera and appended to the root again in onActivityResult
     * to find the photo.
     */
    String imagePath;
    /**
     * Response channel from the most recent showNativeCamera call; a newer call replaces it, and
     * it is answered only after compression succeeds.
     */
    ResponseCallback jsCallback;
    /**
     * Receives results only for requests started with .callback(permissionCallback); a grant for
     * REQUEST_CAMERA_PERMISSION continues straight on to openCamera.
     */
    private PermissionListener permissionCallback = new PermissionListener() {
        @Override
        public void onSucceed(int requestCode, @NonNull List<String> grantedPermissions) {
            switch (requestCode) {
                case REQUEST_CAMERA_PERMISSION:
                    openCamera();
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {
            // A denial has no camera-specific action; the always-denied check below runs for every
            // request code.
            switch (requestCode) {
                case REQUEST_CAMERA_PERMISSION:
                    break;
                default:
                    break;
            }
            // 权限被永久拒绝时，引导用户前往应用设置页开启
            if (AndPermission.hasAlwaysDeniedPermission(WebJsBridgeActivity.this, deniedPermissions)) {
                // The dialog's single button opens this app's system settings detail page,
                // identified by a "package:" URI built from getPackageName().
                ConfirmDialog.getInstance().showSingleButtonDialog(WebJsBridgeActivity.this, "", "为了让 更好地为您服务，请开启程序相关权限。", "前往开启", new DataCallback() {
                    @Override
                    public void onResult(Object data) {
                        Uri packageURI = Uri.parse("package:" + getPackageName());
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
                        WebJsBridgeActivity.this.startActivity(intent);
                    }
                });
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lm_activity_web_js_bridge);
        titleHistory = new Stack<>();
        titleView = findViewById(R.id.title);
        webView = findViewById(R.id.webview);
        closeView = findViewById(R.id.close);
        goBackView = findViewById(R.id.goback);

        url = getIntent().getStringExtra("url");
        // Page start and page finish call super so the bridge client keeps its own handling;
        // onReceivedError does not call super and only records the failure.
        webView.setWebViewClient(new ZhongYouBridgeWebViewClient(webView) {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Cleared at every new navigation so that one earlier failure does not keep
                // turning back into close.
                hasPageError = false;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                hasPageError = true;
            }

            @Override
            public void onPageFinished(WebView view, String estr) {
                super.onPageFinished(view, estr);
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // A null or empty title falls back to a fixed placeholder text.
                title = TextUtils.isEmpty(title) ? "网页" : title;
                titleView.setText(title);
            }
        });

        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        goBackView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //如果门锁开启了就不让回退了
                if (!isShielded)
                    handleBack();
            }
        });

        WebSettings webSetting = webView.getSettings();
        webSetting.setDefaultTextEncodingName("utf-8");
        webSetting.setCacheMode(WebSettings.LOAD_NO_CACHE); // 设置不用缓存
        webSetting.setDomStorageEnabled(true); // 设置可以使用localStorage
        webSetting.setDatabaseEnabled(true);
        webSetting.setAppCacheEnabled(false);
        webSetting.setAllowFileAccessFromFileURLs(false);
        webSetting.setAllowUniversalAccessFromFileURLs(false); // 禁止file URL跨域访问
        webSetting.setSavePassword(true);
        webSetting.setDisplayZoomControls(false);// 隐藏缩放控件
        webSetting.setSupportZoom(true); // 支持缩放
        webSetting.setBuiltInZoomControls(true); // 设置内置的缩放控件。若为false，则该WebView不可缩放
        webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS); // 支持内容重新布局
        webSetting.setUseWideViewPort(true);//支持viewport
        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        webView.setHorizontalScrollbarOverlay(true);
        webView.setHorizontalScrollBarEnabled(true);//设置是否显示水平滚动条

        webView.requestFocus(); //请求焦点

        // Handlers are registered before loadUrl so they already exist when the page makes its
        // first bridge calls.
        registerBridgeHandlers();

        // With a missing or empty "url" extra nothing is loaded and the WebView stays blank.
        if (!TextUtils.isEmpty(url))
            webView.loadUrl(url);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            //如果门锁被开启则什么都不做
            if (isShielded) {
                // When shielded, super.onKeyDown is skipped, so the back key does not reach the
                // default handling from here.
                return false;
            } else {
                //将逻辑放入handleBack中
                if (handleBack()) {
                    return true;
                }
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    private void registerBridgeHandlers() {
        webView.registerHandler("nativeShare", new BridgeHandler2() {
            @Override
            public void handle(String data, ResponseCallback jsCallback) {

            }
        });

        webView.registerHandler("showNativeCamera", new BridgeHandler2() {
            @Override
            public void handle(String data, ResponseCallback callback) {

                // The callback is stored in a field because the reply comes much later, after the
                // permission prompt, the camera activity and compression.
                jsCallback = callback;
                requestCameraPermission();

            }
        });

        // Closes the page whatever isShielded says.
        webView.registerHandler("closeNativePage", new BridgeHandler2() {
            @Override
            public void handle(String data, ResponseCallback jsCallback) {

                finish();

            }
        });

        webView.registerHandler("backToFrontPageNativeCallBack", new BridgeHandler2() {
            @Override
            public void handle(String data, ResponseCallback jsCallback) {
                // isShielded;用来判断能否返回,false不屏蔽，true屏蔽
                try {
                    // Expects data such as {"isShielded":"1"}; org.json getString also turns a
                    // number 1 into "1". Any other value unshields, and malformed JSON or a
                    // missing key throws JSONException, which also unshields.
                    JSONObject jsonObject = new JSONObject(data);
                    String callback = jsonObject.getString("isShielded");
                    if (callback.equals("1"))
                        isShielded = true;
                    else
                        isShielded = false;

                } catch (JSONException e) {
                    isShielded = false;
                }

            }

        });

        webView.registerHandler("modifyNativeTitle", new BridgeHandler2() {

            @Override
            public void handle(String data, ResponseCallback jsCallback) {

            }
        });

        webView.registerHandler("checkLoginStatusCallback", new BridgeHandler2() {

            @Override
            public void handle(String data, ResponseCallback jsCallback) {
            }
        });

        webView.registerHandler("checkRealNameAuthStatus", new BridgeHandler2() {

            @Override
            public void handle(String data, ResponseCallback jsCallback) {

            }
        });
    }

    private boolean handleBack() {
        // Both branches that call goBack return true; the else path finishes the activity and
        // falls through to return false.
        if (webView.canGoBack() && !hasPageError) {
            webView.goBack();
            if (titleHistory.size() > 1) {
                titleHistory.pop();
                titleView.setText(titleHistory.peek());
                return true;
            }
            return true;
        } else {
            finish();
        }
        return false;
    }

    /**
     * 请求摄像头权限
     */
    private void requestCameraPermission() {
        // Request code 101 ties the result to permissionCallback; if the user refused before, the
        // rationale dialog runs first and either cancels or resumes the request.
        AndPermission.with(WebJsBridgeActivity.this).requestCode(REQUEST_CAMERA_PERMISSION).permission(new String[]{Manifest.permission.CAMERA})
                .callback(permissionCallback).rationale(new RationaleListener() {

            @Override
            public void showRequestPermissionRationale(int requestCode, Rationale executor1) {
                // 之前拒绝过授权，先说明原因
                ConfirmDialog.getInstance().showTwoButtonDialog(WebJsBridgeActivity.this, "您已经拒绝过我们的申请授权，请您同意授权，否则功能无法正常使用！", "取消", "继续", new DataCallback() {
                    @Override
                    public void onResult(Object data) {
                        // data is the clicked button's DialogInterface id, so the cast assumes
                        // ConfirmDialog passes an Integer.
                        switch ((Integer) data) {
                            case DialogInterface.BUTTON_NEGATIVE:
                                executor1.cancel();// 取消
                                break;
                            case DialogInterface.BUTTON_POSITIVE:
                                executor1.resume();// 继续
                                break;
                            default:
                                break;
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * 启动相机拍照
     */
    private void openCamera() {
        // Without mounted external storage only a toast is shown and jsCallback is never answered.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // mkdir creates only the last directory level, and its result is ignored.
            File file = new File(Environment.getExternalStorageDirectory() + "/credit/");
            if (!file.exists())
                file.mkdir();
            // Timestamp naming gives each capture its own file; the same relative path is resolved
            // again in onActivityResult.
            imagePath = "/credit/" + System.currentTimeMillis() + ".jpg";
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Environment
                    .getExternalStorageDirectory(), imagePath)));
            startActivityForResult(intent, REQUEST_IMAGE_CAPTURE);
        } else {
            ToastUtil.show(this, "没有存储卡，无法拍照，请求相册选择图片！");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Success is judged by whether the output file exists, not by resultCode.
        if (requestCode == REQUEST_IMAGE_CAPTURE) {
            File file = new File(Environment.getExternalStorageDirectory() + imagePath);
            if (file.exists()) {
                /**
                 * 基于图片文件本身进行压缩
                 */
                Map<String, Object> params = new HashMap<>(4);
                Tiny.FileCompressOptions option = new Tiny.FileCompressOptions();
                // Target size for the compressed copy: 720 wide, 1280 high.
                option.width = 720;
                option.height = 1280;
                Tiny.getInstance().source(file).asFile().withOptions(option).compress(new FileCallback() {
                    @Override
                    public void callback(boolean isSuccess, String outfile, Throwable t) {
                        // On failure, on a missing output path, or when encoding fails, the method
                        // returns and the page gets no reply.
                        if (!isSuccess || outfile == null)
                            return;
                        String imageBase64 = fileToBase64(outfile);
                        if (imageBase64 == null)
                            return;
                        HashMap<String, String> hashMap = new HashMap<>(4);
                        // Reply shape: {"code":"00","message":<text>,"imageBase64":<data>}.
                        hashMap.put("code", "00");
                        hashMap.put("message", "调用相机成功");
                        hashMap.put("imageBase64", imageBase64);
                        JSONObject jsonObject = new JSONObject(hashMap);
                        String data1 = jsonObject.toString();
                        if (jsCallback != null)
                            jsCallback.onResponse(data1);
                    }

                });
            }
        }
    }

    /**
     * Reads the whole file into a buffer sized from available() with a single read, then
     * Base64-encodes it. Base64.DEFAULT inserts line breaks. Returns null if the file is missing
     * or reading fails, and an empty string for an empty file.
     */
    public static String fileToBase64(String path) {
        String base64 = null;
        InputStream in = null;
        File file = new File(path);
        try {
            in = new FileInputStream(file);
            byte[] bytes = new byte[in.available()];
            int length = in.read(bytes);
            base64 = Base64.encodeToString(bytes, 0, length, Base64.DEFAULT);
        } catch (FileNotFoundException e) {
            // 返回已得到的结果
        } catch (IOException e) {
            // 返回已得到的结果
        } finally {
            // A failure while closing is ignored; base64 is already set by then.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                }
            }
        }
        return base64;
    }

}
