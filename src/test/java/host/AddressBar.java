package host;

import android.webkit.WebView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

import java.util.Map;

/**
 * The starter's address bar: Robolectric's web view, remembering the address of the last page it
 * was asked to load as a browser's address bar shows it. A javascript: URL runs in the page and
 * leaves the address as it is; data loaded with a base URL shows its history URL, else the base.
 */
@Implements(WebView.class)
public class AddressBar extends ShadowWebView {
    private String address;

    @Implementation
    @Override
    protected void loadUrl(String url, Map<String, String> additionalHttpHeaders) {
        if (url != null && !url.startsWith("javascript:")) {
            address = url;
        }
        super.loadUrl(url, additionalHttpHeaders);
    }

    @Implementation
    @Override
    protected void loadData(String data, String mimeType, String encoding) {
        address = "data:" + mimeType;
        super.loadData(data, mimeType, encoding);
    }

    @Implementation
    @Override
    protected void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
        address = historyUrl != null ? historyUrl : baseUrl != null ? baseUrl : "about:blank";
        super.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
    }

    /** The address shown, or null before any page was asked for. */
    public String address() {
        return address;
    }
}
