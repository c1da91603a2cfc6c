/*
 * Loads the url extra into a WebView with JavaScript and DOM storage on, and puts the title extra
 * in the bar's center text. The on-screen back arrow calls onBackPressed, so it and the hardware
 * back key share one path that steps back through page history and finishes the activity only when
 * none is left.
 */
package com.sybetro.pubmodle.web;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.sybetro.pubmodle.R;

/**
 * Shows the page in the "url" extra under the "title" extra; links open inside it, and back goes
 * back in the page history before closing.
 */
public class SSDWebViewForProductActivity extends Activity {
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ssd_activity_web_product);
        ((TextView) findViewById(R.id.center)).setText(getIntent().getStringExtra("title"));
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        webView = (WebView) findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // Without a client set, link navigation would be handed to another app.
        webView.setWebViewClient(new WebViewClient());
        String url = getIntent().getStringExtra("url");
        // With no url extra the WebView stays blank instead of failing.
        if (url != null) {
            webView.loadUrl(url);
        }
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
