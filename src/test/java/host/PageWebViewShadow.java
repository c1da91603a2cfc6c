package host;

import android.webkit.WebView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Robolectric's WebView keeps only the last URL loaded. The browser's part of the starter (the
 * page step) needs each one: the page the app opened, and every script the native side runs in
 * it (javascript: URLs), in order; and, as the AddressBar it extends, the address shown.
 * Registered in robolectric.properties.
 */
@Implements(WebView.class)
public class PageWebViewShadow extends AddressBar {

    /** Every URL loaded, in order; read and cleared by the page. */
    final List<String> loads = new ArrayList<>();
    /** The last page (not script) loaded, its headers, or the HTML given with a base URL. */
    String pageUrl;
    Map<String, String> pageHeaders;
    String pageData;

    @Implementation
    @Override
    protected void loadUrl(String url, Map<String, String> additionalHttpHeaders) {
        super.loadUrl(url, additionalHttpHeaders);
        loads.add(url);
        if (url != null && !url.startsWith("javascript:")) {
            pageUrl = url;
            pageHeaders = additionalHttpHeaders;
            pageData = null;
        }
    }

    @Implementation
    @Override
    protected void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
        super.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
        pageUrl = baseUrl;
        pageHeaders = null;
        pageData = data;
    }
}
