/*
 * Handles the "encrypt" bridge action. It passes the page's "params" object to
 * ApiHelper.buildEnvelope and responds with the result, or fails with an empty message when that
 * returns null. Any other action returns false.
 */
package com.galsanex.sdkservice.bridge;

import com.galsanex.sdkservice.ApiHelper;
import com.galsanex.treefinancetools.jsbridge.BaseHandler;
import com.galsanex.treefinancetools.jsbridge.JsCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 报文加密
 */
public class EncryptHandler extends BaseHandler {

    private static final String ACTION_ENCRYPT = "encrypt";

    @Override
    public boolean handle(String action, JSONObject params, JsCallback callback) throws JSONException {
        boolean handled = false;
        if (ACTION_ENCRYPT.equals(action)) {
            JSONObject data = null;
            // getJSONObject throws a JSONException when "params" is missing or is not an object,
            // and the callback is then left without a reply.
            JSONObject ds = params.getJSONObject("params");
            data = ApiHelper.buildEnvelope(ds);
            if (data != null) {
                callback.respond(data);
            } else {
                callback.fail("");
            }
            handled = true;
        }
        return handled;
    }
}
