package com.galsanex.treefinancetools.plugin;

import android.app.Activity;
import android.webkit.WebView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A plugin of the SDK's web container: it handles page actions, may take over URL loads and gets
 * the results of the permission requests it made. The container sets the host and the web view.
 */
public abstract class BasePlugin {

    /** What the container offers its plugins. */
    public interface Host {
        Activity getActivity();

        boolean hasPermission(String permission);

        /** The result comes back through plugin.onRequestPermissionsResult. */
        void requestPermissions(BasePlugin plugin, int requestCode, String[] permissions);
    }

    public Host currentActivity;
    public WebView webView;

    /** Returns true when the action was handled. */
    public boolean handle(String action, JSONObject params, JsCallback callback) throws JSONException {
        return false;
    }

    /** Returns true when the plugin took over the load of this URL. */
    public Boolean shouldOverrideUrl(String url) {
        return false;
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) throws JSONException {
    }
}
