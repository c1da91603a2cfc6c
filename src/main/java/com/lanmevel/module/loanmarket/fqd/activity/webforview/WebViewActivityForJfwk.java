/*
 * Shows a web page in a BridgeWebView with a header title plus close, back and forward buttons,
 * using the "url" and "title" intent extras. initView finds the views and wires the buttons;
 * initData then sets up the client, settings, chrome client and upload helper before loading the
 * URL, so it must run after initView. Links with mailto:, geo:, tel: or sms: prefixes go to an
 * external app, and every other link loads in the same view. File uploads run through
 * FileUploadHelper, which gets the activity results. showDialog shows an image chooser popup, and
 * if it is dismissed without a choice it sends an empty result to whichever file callback is
 * pending.
 */
package com.lanmevel.module.loanmarket.fqd.activity.webforview;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gyf.barlibrary.ImmersionBar;
import com.lanmevel.module.jsbridgenox5.BridgeWebView;
import com.lanmevel.module.loanmarket.core.R;
import com.lanmevel.module.loanmarket.fqd.view.FileChooserChromeClient;
import com.lanmevel.module.loanmarket.fqd.view.FileUploadHelper;
import com.lanmevel.module.loanmarket.fqd.view.ImageChooserPopup;

public class WebViewActivityForJfwk extends Activity {

    BridgeWebView webView;

    //标题
    TextView titleView;
    /**
     * Hidden in initData, so only the WebView is visible.
     */
    RelativeLayout noImageLayout;
    //页面tempView
    View tempView;
    //页面关闭按钮
    TextView closeButton;
    //页面返回按钮
    TextView goBackButton;
    TextView goNextButton;
    //意图intent
    private Intent intent;
    public static final int VIDEO_REQUEST = 1000;//视频请求码
    public Context mContext;
    //标题
    public String headerTitle = "";
    public String url = "";
    private static final String TAG = "WebViewActivityForJfwk";
    /**
     * File callbacks set from outside through the public setters; uploadMessage and
     * filePathCallbackArray are answered and cleared in showDialog's dismiss listener.
     */
    private ValueCallback<Uri> uploadMessage;
    private ValueCallback<Uri[]> filePathCallbackArray;//这四个属性与web页面的文件回传有关
    private ValueCallback<Uri> uploadVideoMessage;
    private ValueCallback<Uri[]> uploadCallbackAboveL;

    /**
     * Returns the intent URL until a page finishes loading; after that, the URL of the last
     * finished page.
     */
    public String getUrl() {
        return url;
    }

    public void setUploadMessage(ValueCallback<Uri> uploadMessage) {
        this.uploadMessage = uploadMessage;
    }

    public void setmUpVideoloadMessage(ValueCallback<Uri> uploadVideoMessage) {
        this.uploadVideoMessage = uploadVideoMessage;
    }

    public void setmUploadCallbackAboveL(ValueCallback<Uri[]> uploadCallbackAboveL) {
        this.uploadCallbackAboveL = uploadCallbackAboveL;
    }

    public ValueCallback<Uri[]> getmFilePathCallbackArray() {
        return filePathCallbackArray;
    }

    public void setmFilePathCallbackArray(ValueCallback<Uri[]> filePathCallbackArray) {
        this.filePathCallbackArray = filePathCallbackArray;
    }

    @Override
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Results go to FileUploadHelper; the early return has nothing after it to skip.
        if (FileUploadHelper.getInstance().handleActivityResult(requestCode, resultCode, intent))
            return;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //设置视图
        setContentView(R.layout.lm_web_view_activity);
        //初始化组件
        initView();
        // Must follow initView because it uses the views found there.
        initData();
        //初始化沉浸式状态
        if (ImmersionBar.isSupportStatusBarDarkFont()) {
            ImmersionBar.with(this)
                    .transparentStatusBar()
                    .statusBarDarkFont(true)
                    .init();
            tempView.setVisibility(View.GONE);
        } else
            ImmersionBar.with(this)
                    .statusBarColor(R.color.white)
                    .fitsSystemWindows(true)
                    .statusBarDarkFont(false)
                    .statusBarAlpha(0.3f)
                    .init();

    }

    private void initView() {
        webView = findViewById(R.id.web_view);
        titleView = findViewById(R.id.center);
        noImageLayout = findViewById(R.id.img_gone);
        tempView = findViewById(R.id.view_temp);
        closeButton = findViewById(R.id.close);
        goBackButton = findViewById(R.id.goback);
        goNextButton = findViewById(R.id.goNext);

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeActivity();
            }
        });
        goBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // At the first history entry, back closes the activity through closeActivity,
                // which also hides the keyboard.
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    closeActivity();
                }
            }
        });
        goNextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (webView.canGoForward()) {
                    webView.goForward();
                }
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key steps back through history; at the first entry it goes to super,
        // which skips closeActivity's keyboard handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();   //后退
            return true;    //已处理
        }

        return super.onKeyDown(keyCode, event);
    }

    public void initData() {
        mContext = this;
        webView.setVisibility(View.VISIBLE);
        noImageLayout.setVisibility(View.GONE);
        //获取数据
        intent = getIntent();
        if (intent != null) {
            url = intent.getStringExtra("url");
            // Missing extras leave url and headerTitle null; TextView shows a null title as empty
            // text.
            headerTitle = intent.getStringExtra("title");
        }
        //设置数据
        titleView.setText(headerTitle);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            // Hides the WebView and its content from accessibility services.
            webView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS);
        }
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Keeps url in step with the page that actually finished, which may differ from
                // the intent URL after redirects or link clicks.
                WebViewActivityForJfwk.this.url = url;
                view.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                String requestUrl = request.getUrl().toString();

                // Case-sensitive prefix check; for example "tel:123" becomes an ACTION_VIEW
                // intent, and if no app handles it the exception is only logged and nothing loads.
                if (requestUrl.startsWith("mailto:") || requestUrl.startsWith("geo:") || requestUrl.startsWith("tel:")
                        || requestUrl.startsWith("sms:")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(requestUrl));
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                } else {
                    // Other URLs are loaded explicitly; returning true on both paths means the
                    // WebView never loads a request itself.
                    view.loadUrl(requestUrl);
                    return true;
                }
                return true;
            }
        });

        WebSettings settings = webView.getSettings();
        //settings的设置
        settings.setUseWideViewPort(true); //设定支持viewport
        // Fixed at 100 percent, so system font scaling does not enlarge page text.
        settings.setTextZoom(100);
        settings.setLoadWithOverviewMode(true);  // 自适应屏幕
        settings.setDefaultTextEncodingName("UTF-8"); //设置编码格式
        settings.setAllowContentAccess(true);// 是否可访问Content Provider的资源，默认值 true
        settings.setAllowFileAccess(true);// 是否可访问本地文件，默认值 true
        settings.setJavaScriptEnabled(true); //是否允许执行js
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);//支持内容重新布局
        settings.setSupportZoom(true); //是否支持缩放
        settings.setBuiltInZoomControls(true); //是否使用内置缩放机制
        settings.setSupportMultipleWindows(false);// 是否支持多窗口。默认false
        //缓存
        settings.setAppCacheEnabled(true);//是否使用缓存
        settings.setDatabaseEnabled(true);   //开启数据库存储
        settings.setDomStorageEnabled(true);  //开启 DOM storage 功能
        settings.setGeolocationEnabled(true); //启用地理定位
        settings.setAppCacheMaxSize(Long.MAX_VALUE);  //设置Application Caches缓存目录的最大容量
        // getDir creates private directories under app data for the cache, database and
        // geolocation stores.
        settings.setAppCachePath(getDir("appcache", Context.MODE_PRIVATE).getPath()); //设置Application Caches缓存目录
        settings.setDatabasePath(getDir("databases", Context.MODE_PRIVATE).getPath());
        settings.setGeolocationDatabasePath(getDir("geolocation", Context.MODE_PRIVATE).getPath());
        settings.setPluginState(WebSettings.PluginState.ON_DEMAND);  //设置插件状态
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        //在UA后追加webank/h5face标识
        settings.setUserAgentString(settings.getUserAgentString() + ";webank/h5face");
        //禁止file URL中的js跨域访问
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            settings.setAllowFileAccessFromFileURLs(false);
            settings.setAllowUniversalAccessFromFileURLs(false);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            webView.removeJavascriptInterface("searchBoxJavaBridge_");// 减小漏洞攻击
        }


        // The chrome client is given this activity for file chooser handling.
        webView.setWebChromeClient(new FileChooserChromeClient(this));
        // Consuming the long press stops the WebView's default long-press behaviour such as text
        // selection.
        webView.setOnLongClickListener(new View.OnLongClickListener() {  //防止长按
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
        // Attached with the application context so the helper holds no reference to the activity's
        // context.
        FileUploadHelper.getInstance().attach(webView, this.getApplicationContext());
        webView.loadUrl(url);
    }


    /**
     * Returns the root of the layout set by setContentView, used as the popup's anchor.
     */
    private static View findContentView(Activity activity) {
        return ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    private ImageChooserPopup dialog = null;

    public void showDialog() {
        View view = findContentView(this);
        // A new popup is created on each call and replaces the previous reference.
        dialog = new ImageChooserPopup(WebViewActivityForJfwk.this);

        dialog.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                dialog.handleDismiss();
                // 未选择文件时，回传空结果给网页
                if (!dialog.isChoiceMade()) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        if (filePathCallbackArray != null) {
                            // parseResult with result code 0 and no intent yields null; WebView
                            // still needs onReceiveValue called so the page's file input can open
                            // again, and clearing the field prevents a second reply.
                            filePathCallbackArray.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(0, null));
                            filePathCallbackArray = null;
                        }
                    } else {
                        if (uploadMessage != null) {
                            uploadMessage.onReceiveValue(null);
                            uploadMessage = null;
                        }
                    }
                }
            }
        });
        dialog.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

    }

    private void closeActivity() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // Hides the keyboard only when it is active and a focused view exists, since the window
        // token comes from that view.
        if (imm.isActive() && getCurrentFocus() != null)
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0); //强制隐藏键盘
        WebViewActivityForJfwk.this.finish();
    }
}
