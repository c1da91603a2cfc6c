package ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.github.lzyzsd.jsbridge.BridgeWebView;

import ui.view.JSBridgeWebChromeClient;

/**
 * Page of an H5 tab: a bridge web view, as JSBridgeWebActivity uses, that loads the "url"
 * argument when one is given. MainActivity opens H5 tabs in JSBridgeWebActivity itself, so the
 * page stays empty there.
 */
public class WebTabFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        BridgeWebView webView = new BridgeWebView(getActivity());
        webView.setWebChromeClient(new JSBridgeWebChromeClient(getActivity(), webView));
        String url = getArguments() == null ? null : getArguments().getString("url");
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
        return webView;
    }
}
