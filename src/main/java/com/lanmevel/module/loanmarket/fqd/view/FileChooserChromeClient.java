package com.lanmevel.module.loanmarket.fqd.view;

import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.lanmevel.module.loanmarket.fqd.activity.webforview.WebViewActivityForJfwk;

/**
 * Hands a page's file chooser to the web screen, which asks where the picture comes from.
 */
public class FileChooserChromeClient extends WebChromeClient {
    private final WebViewActivityForJfwk activity;

    public FileChooserChromeClient(WebViewActivityForJfwk activity) {
        this.activity = activity;
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        activity.setmFilePathCallbackArray(filePathCallback);
        activity.showDialog();
        return true;
    }
}
