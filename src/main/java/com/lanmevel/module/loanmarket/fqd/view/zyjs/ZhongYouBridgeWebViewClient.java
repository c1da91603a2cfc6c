package com.lanmevel.module.loanmarket.fqd.view.zyjs;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lanmevel.module.jsbridgenox5.BridgeMessage;
import com.lanmevel.module.jsbridgenox5.BridgeWebView;
import com.lanmevel.module.jsbridgenox5.JsBridgeUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.List;

/**
 * Web view client of the ZhongYou bridge: answers the bridge's yy:// calls and, once a page has
 * loaded, injects the bridge script and sends the messages queued before it.
 */
public class ZhongYouBridgeWebViewClient extends WebViewClient {
    private final ZhongYouBridgeWebView webView;

    public ZhongYouBridgeWebViewClient(ZhongYouBridgeWebView webView) {
        this.webView = webView;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        try {
            url = URLDecoder.decode(url, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            // keep the url as it came
        }
        if (url.startsWith("yy://return/")) {
            webView.handleCallbackResponse(url);
            return true;
        } else if (url.startsWith("yy://")) {
            webView.fetchQueue();
            return true;
        }
        return super.shouldOverrideUrlLoading(view, url);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        JsBridgeUtil.webViewLoadLocalJs(view, BridgeWebView.ZHONGYOU_JS_BRIDGE_FILE);
        List<BridgeMessage> startup = webView.getStartupMessage();
        if (startup != null) {
            for (BridgeMessage message : startup) {
                webView.dispatchMessage(message);
            }
            webView.setStartupMessage(null);
        }
    }
}
