package com.lanmevel.module.jsbridgenox5;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import java.io.UnsupportedEncodingException;
import java.net.URISyntaxException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 用于与JavaScript进行交互的webView,
 */
@SuppressLint("SetJavaScriptEnabled")
public class BridgeWebView extends WebView implements MessageDispatcher {

    /**
     * Asset script injected after each page load in the default dialect; the zhongYou dialect
     * injects the next file instead.
     */
    public static final String JS_BRIDGE_FILE = "WebViewJavascriptBridge.js";
    public static final String ZHONGYOU_JS_BRIDGE_FILE = "ZhongYouWebViewJavascriptBridge.js";
    private final String TAG = "BridgeWebView";

    /**
     * Told on every http or https navigation whether the target path asks to close the page.
     */
    public PageCloseListener pageCloseCallback; // 关闭页面的回调
    /**
     * Receives the failing URL when a load fails with the error checked in BridgeWebViewClient;
     * while it is null nothing is reported and loadError is never set.
     */
    public WebErrorListener webErrorCallback;

    /**
     * Pending replies keyed by callback id: JAVA_CB_ ids from sendInternal and the key from
     * loadUrlWithCallback; each entry is removed after its one call, and an id that is never
     * answered stays in the map.
     */
    Map<String, ResponseCallback> responseCallbacks = new HashMap<String, ResponseCallback>();
    /**
     * Handlers for JS requests, keyed by handler name; a request naming an absent entry gets no
     * handler call and no reply.
     */
    Map<String, BridgeHandler2> messageHandlers = new HashMap<String, BridgeHandler2>();
    /**
     * Handler for JS requests that carry no handler name.
     */
    BridgeHandler2 defaultHandler = new DefaultBridgeHandler();
    /**
     * Set by an onReceivedError override and consumed by the next onPageFinished, which hides the
     * view once and resets the flag.
     */
    private boolean loadError = false;

    /**
     * Native messages queued before the first onPageFinished; that flush sets the list to null,
     * after which enqueueMessage dispatches at once. Giving it a list again through
     * setStartupMessage restores buffering until the next page finish.
     */
    List<BridgeMessage> startupMessage = new ArrayList<BridgeMessage>();

    /**
     * Incremented before each use, so callback ids start at 1 and stay distinct within this view
     * even when the thread-time part repeats.
     */
    long callbackCounter = 0;

    /**
     * Used for getDir, startActivity and Toast; each constructor assigns it before initWebView,
     * which reads it.
     */
    private Context context;
    /**
     * Selects the bridge dialect: the JS object name, the injected script, the JsBridgeUtil
     * parsers, and whether onPageFinished notifies finishLoadListener and sets visibility. It is
     * read at call time, so set it before loading a page.
     */
    private boolean zhongYou;

    /**
     * Called from onPageFinished only in the default dialect.
     */
    public FinishLoadListener finishLoadListener;
    public ProgressListener progressListener;

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initWebView();
    }

    public BridgeWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initWebView();
    }

    public BridgeWebView(Context context) {
        super(context);
        this.context = context;
        initWebView();
    }

    public boolean isZhongYou() {
        return zhongYou;
    }

    public void setZhongYou(boolean zhongYou) {
        this.zhongYou = zhongYou;
    }

    public List<BridgeMessage> getStartupMessage() {
        return startupMessage;
    }

    public void setStartupMessage(List<BridgeMessage> startupMessage) {
        this.startupMessage = startupMessage;
    }

    public void setDefaultHandler(BridgeHandler2 handler) {
        this.defaultHandler = handler;
    }

    @SuppressWarnings("ResourceType")
    @SuppressLint("WrongConstant")
    public void initWebView() {

        WebSettings webSetting = this.getSettings();
        webSetting.setBuiltInZoomControls(false);
        webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSetting.setUseWideViewPort(true);
        webSetting.setLoadWithOverviewMode(true);
        webSetting.setSavePassword(true);
        webSetting.setSaveFormData(true);
        // The bridge works entirely through javascript: URLs and page script, so it needs
        // JavaScript on; onPause and onResume toggle this setting.
        webSetting.setJavaScriptEnabled(true);
        webSetting.setBlockNetworkImage(false);
        // 是否支持缩放，自适应屏幕大小
        webSetting.setSupportZoom(false);
        webSetting.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSetting.setPluginState(WebSettings.PluginState.ON);
        webSetting.setDatabaseEnabled(true);
        webSetting.setGeolocationEnabled(true);
        //地理定位存储路径
        webSetting.setGeolocationDatabasePath("/data/data/com.lanmevel.module.loanmarket.fqd/databases/");
        webSetting.setDomStorageEnabled(true);//開啟DOM storage API 功能
        webSetting.setAllowFileAccess(true);//開啟 file 协议
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            webSetting.setAllowFileAccessFromFileURLs(false);
            webSetting.setAllowUniversalAccessFromFileURLs(false);
        }
        webSetting.setJavaScriptCanOpenWindowsAutomatically(true);
        webSetting.setLoadsImagesAutomatically(true);
        webSetting.setDefaultTextEncodingName("UTF-8");//设置编码

        this.requestFocus();
        this.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        // 此处取消滚动条
        this.setVerticalScrollBarEnabled(false);
        // 此处取消滚动条
        this.setHorizontalScrollBarEnabled(false);

        // Remote debugging of page contents is turned on only on KitKat and later, and only when
        // the app's debuggable flag is set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                && (getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            WebView.setWebContentsDebuggingEnabled(true);
        }

        //5.0以上开启混合模式加载
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSetting.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        //设置缓存
        webSetting.setAppCacheEnabled(true);
        webSetting.setAppCachePath(context.getApplicationContext().getDir("cache", Context.MODE_PRIVATE).getPath());
        // 5 * 1024 * 1024 = 5,242,880 bytes.
        webSetting.setAppCacheMaxSize(5 * 1024 * 1024);
        webSetting.setDatabaseEnabled(true);
        webSetting.setDatabasePath(context.getApplicationContext().getDir("db", Context.MODE_PRIVATE).getPath());

        this.setWebViewClient(new BridgeWebViewClient());
        this.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
                DialogInterface.OnClickListener answer = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.invoke(origin, which == DialogInterface.BUTTON_POSITIVE, false);
                    }
                };
                new AlertDialog.Builder(getContext()).setMessage(origin + " 请求获取您的位置").setCancelable(false)
                        .setPositiveButton("允许", answer).setNegativeButton("拒绝", answer).show();
                super.onGeolocationPermissionsShowPrompt(origin, callback);
            }

            @Override
            public void onProgressChanged(WebView webView, int defaultValue) {
                super.onProgressChanged(webView, defaultValue);
                if (progressListener != null) {
                    progressListener.onProgress(defaultValue);
                }
            }
        });
    }

    public void handleCallbackResponse(String jsResponse) {
        if (!zhongYou) {
            String callbackId = JsBridgeUtil.getCallbackIdFromReturnUrl(jsResponse);
            ResponseCallback function = responseCallbacks.get(callbackId);
            String responseData = JsBridgeUtil.getDataFromReturnUrl(jsResponse);
            if (function != null) {
                function.onResponse(responseData);
                responseCallbacks.remove(callbackId);
            }
        } else {
            String callbackId = JsBridgeUtil.getZhongYouCallbackIdFromReturnUrl(jsResponse);
            ResponseCallback function = responseCallbacks.get(callbackId);
            String responseData = JsBridgeUtil.getZhongYouDataFromReturnUrl(jsResponse);
            if (function != null) {
                function.onResponse(responseData);
                responseCallbacks.remove(callbackId);
            }
        }
    }

    @Override
    public void registerHandler(String handlerName) {
        this.sendMessage(handlerName, null);
    }

    @Override
    public void sendMessage(String data, ResponseCallback responseCallback) {
        sendInternal(null, data, responseCallback);
    }

    /**
     * Builds one outbound message, leaving empty data or an empty handler name unset. A non-null
     * callback gets an id such as JAVA_CB_1_532 (counter 1, thread time 532 ms) and is registered
     * before the message is queued, so it is in place by the time the message is dispatched.
     */
    private void sendInternal(String handler, String data, ResponseCallback responseCallback) {
        BridgeMessage message = new BridgeMessage();
        if (!TextUtils.isEmpty(data)) {
            message.setData(data);
        }
        if (responseCallback != null) {
            String callbackStr = String.format("JAVA_CB_%s",
                    ++callbackCounter + "_" + SystemClock.currentThreadTimeMillis());
            responseCallbacks.put(callbackStr, responseCallback);
            message.setCallbackId(callbackStr);
        }
        if (!TextUtils.isEmpty(handler)) {
            message.setHandlerName(handler);
        }
        enqueueMessage(message);
    }

    /**
     * Before the first onPageFinished the bridge script is not yet injected, so messages wait in
     * startupMessage; afterwards they go straight to dispatchMessage.
     */
    private void enqueueMessage(BridgeMessage message) {
        if (startupMessage != null) {
            startupMessage.add(message);
        } else {
            dispatchMessage(message);
        }
    }

    /**
     * Delivers a message by passing its JSON to the page's _handleMessageFromNative inside a
     * single-quoted JS string literal; for example {"k":"it's"} is sent as {\"k\":\"it\'s\"}.
     */
    public void dispatchMessage(BridgeMessage message) {
        String messageJson = message.toJson();
        // Backslashes are doubled first so that the escapes added next are not doubled again. A
        // quote already escaped in the JSON as \" becomes \\" here and is skipped by the next
        // step; JavaScript reads it back as \".
        messageJson = messageJson.replace("\\", "\\\\").replace("'", "\\'");
        // The lookbehind needs one preceding character, so a quote at the very start of the string
        // is left unescaped.
        messageJson = messageJson.replaceAll("(?<=[^\\\\])(\")", "\\\\\"");
        String javascriptCommand;
        if (isZhongYou()) {
            javascriptCommand = String.format(
                    "javascript:ZhongYouWebViewJavascriptBridge._handleMessageFromNative('%s');", messageJson);
        } else {
            javascriptCommand = String.format(
                    "javascript:WebViewJavascriptBridge._handleMessageFromNative('%s');", messageJson);
        }
        // loadUrl is a WebView call made on the UI thread; when called from any other thread, this
        // method returns without sending the message.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            this.loadUrl(javascriptCommand);
        }
    }

    /**
     * Pulls the page's pending messages by running _fetchQueue and processing the reply in the
     * callback below. It only runs on the main thread.
     */
    public void fetchQueue() {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            String javascriptCommand = zhongYou ?
                    "javascript:ZhongYouWebViewJavascriptBridge._fetchQueue();"
                    : "javascript:WebViewJavascriptBridge._fetchQueue();";
            loadUrlWithCallback(javascriptCommand, new ResponseCallback() {
                @Override
                public void onResponse(String data) {
                    List<BridgeMessage> list = null;
                    try {
                        // The reply is a JSON array of messages; a parse failure stops processing
                        // of the whole batch, and an empty array does nothing.
                        list = BridgeMessage.fromJsonArray(data);
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }
                    if (list == null || list.size() == 0) {
                        return;
                    }
                    for (int i = 0; i < list.size(); i++) {
                        BridgeMessage message = list.get(i);
                        String responseId = message.getResponseId();
                        // 是否是response 消息
                        if (!TextUtils.isEmpty(responseId)) {
                            // A reply to a message sent from Java: its callback runs once and is
                            // removed, and an unknown responseId is dropped.
                            ResponseCallback function = responseCallbacks.get(responseId);
                            String responseData = message.getResponseData();
                            if (function != null) {
                                function.onResponse(responseData);
                                responseCallbacks.remove(responseId);
                            }
                        } else {
                            final String callbackId = message.getCallbackId();
                            ResponseCallback responseFunction;
                            // if had callbackId
                            if (!TextUtils.isEmpty(callbackId)) {
                                // Answers to JS requests go back through enqueueMessage as
                                // messages whose responseId is the request's callbackId.
                                responseFunction = new ResponseCallback() {
                                    @Override
                                    public void onResponse(String data) {
                                        BridgeMessage responseMsg = new BridgeMessage();
                                        responseMsg.setResponseId(callbackId);
                                        responseMsg.setResponseData(data);
                                        enqueueMessage(responseMsg);
                                    }
                                };
                            } else {
                                // Without a callbackId there is nowhere to send an answer, so
                                // whatever the handler responds is discarded.
                                responseFunction = new ResponseCallback() {
                                    @Override
                                    public void onResponse(String data) {
                                        // do nothing
                                    }
                                };
                            }
                            BridgeHandler2 handler;
                            if (!TextUtils.isEmpty(message.getHandlerName())) {
                                handler = messageHandlers.get(message.getHandlerName());
                            } else {
                                handler = defaultHandler;
                            }
                            // An unregistered handler name leaves handler null, so the request is
                            // skipped and no response is queued.
                            if (handler != null)
                                handler.handle(message.getData(), responseFunction);
                        }
                    }
                }
            });
        }
    }

    public void loadUrlWithCallback(String jsUrl, ResponseCallback returnCallback) {
        this.loadUrl(jsUrl);
        if (!isZhongYou()) {
            responseCallbacks.put(JsBridgeUtil.parseFunctionName(jsUrl), returnCallback);
        } else {
            responseCallbacks.put(JsBridgeUtil.parseZhongYouFunctionName(jsUrl), returnCallback);
        }
    }

    /**
     * A null handler is ignored and leaves any existing entry for the name; a repeated name
     * replaces the earlier handler.
     */
    public void registerHandler(String handlerName,
                                BridgeHandler2 handler) {
        if (handler != null) {
            messageHandlers.put(handlerName, handler);
        }
    }

    /**
     * Like sendMessage, but the message also names the page-side handler that should receive it.
     */
    public void sendToHandler(String handlerName, String data,
                              ResponseCallback callBack) {
        sendInternal(handlerName, data, callBack);
    }

    /**
     * Intercepts navigations to carry the JS-to-native side of the bridge, and adds page-finish
     * and error handling.
     */
    class BridgeWebViewClient extends WebViewClient {

        @SuppressWarnings("deprecation")
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Log.d(TAG, "override_url:" + url);
            // Runs on the raw URL before decoding, for every http or https navigation:
            // onClose(true) when the part before the first ? contains xn_closewebview, otherwise
            // onClose(false). The URL is still handled below either way.
            if (pageCloseCallback != null && url.startsWith("http")) {
                String[] split = url.split("\\?");
                String s = split[0];
                if (s.contains("xn_closewebview")) {
                    pageCloseCallback.onClose(true);
                } else {
                    pageCloseCallback.onClose(false);
                }
            }


            try {
                url = URLDecoder.decode(url, "UTF-8");
                Log.d(TAG, "override_url:" + url);

            } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                e.printStackTrace();
            }

            Uri parse;
            Intent intent;

            if (url.startsWith("yy://return/")) { // 如果是返回数据
                handleCallbackResponse(url);
                return true;
            } else if (url.startsWith("yy://")) {
                // 如果是拿到队列请求
                fetchQueue();
                return true;
            } else if (url.contains(".apk")) {
                //如果是下载apk文件,使用外部浏览器下载
                parse = Uri.parse(url);
                // Any decoded URL containing .apk anywhere, not only at the end, is handed to an
                // ACTION_VIEW activity instead of being loaded here.
                intent = new Intent(Intent.ACTION_VIEW, parse);
                context.startActivity(intent);
                return true;
            } else if (url.contains(".pdf")) {
                // The PDF URL is appended as the query of a bundled asset page, and that page is
                // loaded in this view instead.
                view.loadUrl("file:///android_asset/pdfindex.html?" + url);
                return true;
            } else if (url.startsWith("http:") || url.startsWith("https:") || url.startsWith("wvjbscheme:")) {
                if ("about:blank".equals(url)) {
                    return super.shouldOverrideUrlLoading(view, url);
                } else {
                    return super.shouldOverrideUrlLoading(view, url);
                }
            } else {
                try {
                    // Any other scheme, such as an intent: URI, is parsed into an Intent; a URI
                    // that cannot be parsed is only logged.
                    intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                } catch (URISyntaxException e) {
                    Log.e(TAG, "URISyntaxException: " + e.getLocalizedMessage());
                    return true;
                }
                // Requiring BROWSABLE and clearing the component and selector means the URI can
                // only start an activity that accepts browsable intents, never a specific
                // component it names.
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setComponent(null);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                    intent.setSelector(null);
                }
                try {
                    getContext().startActivity(intent);
                    return true;
                } catch (ActivityNotFoundException e) {
                    Log.e(TAG, "ActivityNotFoundException: " + e.getLocalizedMessage());
                    // True is returned here as well, so the WebView never tries to load the
                    // unknown scheme itself.
                    Toast.makeText(context,"应用未安装，请先下载应用", Toast.LENGTH_SHORT).show();
                    return true;
                }
            }
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            return super.shouldInterceptRequest(view, url);
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            return super.shouldInterceptRequest(view, request);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Injects the bridge script after every page load in the current dialect, then flushes
            // the messages queued before the first load, which happens only once.
            super.onPageFinished(view, url);
            if (JS_BRIDGE_FILE != null) {
                JsBridgeUtil.webViewLoadLocalJs(view, zhongYou ? ZHONGYOU_JS_BRIDGE_FILE : JS_BRIDGE_FILE);
            }
            if (startupMessage != null) {
                for (BridgeMessage m : startupMessage) {
                    dispatchMessage(m);
                }
                // From here on enqueueMessage dispatches immediately.
                startupMessage = null;
            }
            if (!zhongYou) {
                if (finishLoadListener != null) {
                    finishLoadListener.onFinish();
                }
                // A load error recorded during this load hides the view once; the flag is reset so
                // the next clean load shows it again.
                if (loadError) {
                    loadError = false;
                    view.setVisibility(View.INVISIBLE);
                } else {
                    view.setVisibility(View.VISIBLE);
                }
            }

        }

        @Override
        public void onReceivedError(WebView view, int errorCode,
                                    String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            // Pre-Marshmallow devices report errors through this overload and later ones through
            // the next, so the version guards keep one failure from being reported twice.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M && errorCode == WebViewClient.ERROR_HOST_LOOKUP && webErrorCallback != null) {
                loadError = true;
                webErrorCallback.onError(failingUrl);
            }
        }

        @TargetApi(Build.VERSION_CODES.M)
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            // Same rule for API 23 and up: error code -2 is matched by value, and the request's
            // URL is reported.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && error.getErrorCode() == -2 && webErrorCallback != null) {
                loadError = true;
                webErrorCallback.onError(request.getUrl().toString());
            }
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // 证书无效时不继续加载
            handler.cancel();
        }

    }

    public PageCloseListener getPageCloseCallback() {
        return pageCloseCallback;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restores the JavaScript that onPause turned off; the bridge depends on it.
        getSettings().setJavaScriptEnabled(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Turns JavaScript off while paused; onResume turns it back on, so the two calls must stay
        // paired.
        getSettings().setJavaScriptEnabled(false);
    }

    public void setPageCloseCallback(PageCloseListener pageCloseCallback) {
        this.pageCloseCallback = pageCloseCallback;
    }

    public void setWebErrorCallback(WebErrorListener webErrorCallback) {
        this.webErrorCallback = webErrorCallback;
    }

    public interface PageCloseListener {
        /**
         * isClose is true when the navigated path contains xn_closewebview.
         */
        void onClose(boolean isClose);
    }

    public interface WebErrorListener {
        void onError(String errUrl);
    }

    public interface FinishLoadListener {
        /**
         * Called only in the default dialect, after the bridge script and startup messages.
         */
        void onFinish();
    }

    public void setFinishLoadListener(FinishLoadListener finishLoadListener) {
        this.finishLoadListener = finishLoadListener;
    }

    public interface ProgressListener {
        /**
         * Receives load progress from 0 to 100.
         */
        void onProgress(int progress);
    }

    public void setProgressListener(ProgressListener progressListener) {
        this.progressListener = progressListener;
    }
}
