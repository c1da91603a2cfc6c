/*
 * Forwards page log calls to DeviceReporter, each with the page's "step" string, and then
 * completes the callback. "logWithStep" uploads a channel point, "logAppInfo" uploads app info and
 * "logBlackBox" calls discardReport. handle returns true for every action, and an unrecognised one
 * gets no reply.
 */
package com.galsanex.sdkservice.bridge;

import com.galsanex.sdkservice.DeviceReporter;
import com.galsanex.treefinancetools.jsbridge.BaseHandler;
import com.galsanex.treefinancetools.jsbridge.JsCallback;

import org.json.JSONObject;

/**
 * Log Handler
 */
public class LogHandler extends BaseHandler {

    private static final String ACTION_LOG_WITH_STEP = "logWithStep";
    private static final String ACTION_LOG_BLACK_BOX = "logBlackBox";
    private static final String ACTION_LOG_APP_INFO = "logAppInfo";



    @Override
    public boolean handle(String action, JSONObject params, JsCallback callback) {
        if (ACTION_LOG_WITH_STEP.equals(action)) {
            // optString gives "" when "step" is absent, so the reporter always receives a non-null
            // string.
            logWithStep(params.optString("step"), callback);
        } else if (ACTION_LOG_APP_INFO.equals(action)) {
            logAppInfo(params.optString("step"), callback);
        } else if (ACTION_LOG_BLACK_BOX.equals(action)) {
            logBlackBox(params.optString("step"), callback);
        }
        return true;
    }

    private void logWithStep(String step, JsCallback callback) {
        DeviceReporter.uploadChannelPoint(step);

        // done is sent only after the reporter call returns, so an exception from that call leaves
        // the page without a reply.
        callback.done();
    }

    private void logAppInfo(String step, JsCallback callback) {
        DeviceReporter.uploadAppInfo(step);

        callback.done();
    }

    private void logBlackBox(String step, JsCallback callback) {
        DeviceReporter.discardReport(step);

        callback.done();
    }
}
