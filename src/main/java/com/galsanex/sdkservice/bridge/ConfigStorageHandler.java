/*
 * Serves web-page bridge calls for configuration: "load" returns the H5 page base URL and the
 * gateway base URL, each ending in a slash, and "get" and "set" read and write string preferences
 * through the current activity. handle returns true for every action, so an unknown action is
 * reported as handled but gets no reply.
 */
package com.galsanex.sdkservice.bridge;

import com.galsanex.sdkservice.ApiHelper;
import com.galsanex.treefinancetools.PrefsUtil;
import com.galsanex.treefinancetools.jsbridge.BaseHandler;
import com.galsanex.treefinancetools.jsbridge.JsCallback;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ConfigStorageHandler extends BaseHandler {

    private static final String ACTION_LOAD = "load";
    private static final String ACTION_GET = "get";
    private static final String ACTION_SET = "set";


    @Override
    public boolean handle(String action, JSONObject params, JsCallback callback) throws JSONException {
        boolean handled = true;
        if (ACTION_LOAD.equals(action)) {
            loadConfig(callback);
        } else if (ACTION_GET.equals(action)) {
            // A stored value that is absent yields the "" default, while a missing "key" param
            // makes getString throw a JSONException out of handle.
            callback.respond(PrefsUtil.getString(currentActivity.get(), params.getString("key"), ""));
        } else if (ACTION_SET.equals(action)) {
            String key = params.getString("key");
            String value = params.getString("value");
            // When the activity is gone, the value is not stored and the callback is never
            // answered.
            if (currentActivity.get() != null) {
                PrefsUtil.putString(currentActivity.get(), key, value);
                callback.done();
            }
        }
        return handled;
    }

    private void loadConfig(JsCallback callback) {
        Map<String, String> configs = new HashMap<String, String>();

        String page_url = ApiHelper.h5BaseUrl;
        String biz_gateway_url = ApiHelper.gatewayBaseUrl;

        // Both base URLs must be non-empty for charAt to work; for example "host/api" becomes
        // "host/api/", while "host/api/" is left as it is.
        if ('/' != page_url.charAt(page_url.length() - 1)) {
            page_url += "/";
        }
        if ('/' != biz_gateway_url.charAt(biz_gateway_url.length() - 1)) {
            biz_gateway_url += "/";
        }

        configs.put("page_url", page_url);
        configs.put("biz_gateway_url", biz_gateway_url);

        // The map becomes a flat JSON object with the keys page_url and biz_gateway_url.
        JSONObject json = new JSONObject(configs);

        callback.respond(json);
    }

}
