package com.galsanex.treefinancetools.plugin;

import org.json.JSONObject;

/**
 * Answer channel of one call to a BasePlugin.
 */
public interface JsCallback {

    void resolve();

    void resolve(JSONObject result);

    void reject(String message);

    void reject(int code, String message);
}
