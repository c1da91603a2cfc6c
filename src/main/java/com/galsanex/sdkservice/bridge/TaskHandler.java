/*
 * Runs the task-control actions that page JavaScript sends through the bridge. resetTaskId
 * requests new task data, stores the colours, passes the task id and colours to the SDK task
 * handler and reloads the page. cancel sends a signed request to the cancel endpoint, setJSParams
 * hands its arguments to a CustomWebView, and callback forwards a status and params pair to
 * SdkContext's task handler. handle returns false for any other action.
 */
package com.galsanex.sdkservice.bridge;

import com.galsanex.sdkservice.ApiHelper;
import com.galsanex.sdkservice.SdkContext;
import com.galsanex.sdkservice.request.ResponseHandler;
import com.galsanex.sdkservice.request.SignedRequest;
import com.galsanex.sdkservice.network.http.HttpClient2;
import com.galsanex.sdkservice.network.http.NetworkRequest;
import com.galsanex.sdkservice.widget.CustomWebView;
import com.galsanex.treefinancetools.PrefsUtil;
import com.galsanex.treefinancetools.plugin.BasePlugin;
import com.galsanex.treefinancetools.plugin.JsCallback;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class TaskHandler extends BasePlugin {

    private static final String resetTaskAction = "resetTaskId";
    private static final String cancelAction = "cancel";
    private static final String setJsParamsAction = "setJSParams";
    private static final String callbackAction = "callback";

    @Override
    public boolean handle(String action, JSONObject inArgs, JsCallback callback) {
        boolean isHandled = false;
        if(resetTaskAction.equals(action)){
            isHandled = true;
            resetTask(callback);
        }else if(setJsParamsAction.equals(action)){//设置js回调参数配置
            isHandled = true;
            // This runs only when the WebView is a CustomWebView; the action counts as handled
            // either way, and its callback is never resolved.
            if(webView instanceof CustomWebView) {
                ((CustomWebView) webView).setJSParams(inArgs);
            }
        }else if(cancelAction.equals(action)){
            isHandled = true;
            cancelTask();
            // The callback resolves without waiting for the cancel request, and no response
            // handler is attached to that request.
            callback.resolve();
        }else if(callbackAction.equals(action)){
            // Missing keys give defaults: status becomes 0 and params becomes an empty string.
            int code = inArgs.optInt("status");
            String result = inArgs.optString("params");
            sendResult(code, result);

            callback.resolve();
            isHandled = true;
        }

        return isHandled;
    }

    private void sendResult(int code, String result){
        SdkContext.getTaskHandler().sendResult(code, result);
    }

    private void cancelTask(){
        NetworkRequest request = new NetworkRequest();
        // The request posts to the gateway's /task/cancel path with an empty parameter map.
        SignedRequest signedRequest = new SignedRequest(1, ApiHelper.gatewayBaseUrl + "/task/cancel",
                request, new HashMap<String, String>());
        HttpClient2.execute(signedRequest);
    }

    /**
     * On error, the page callback is rejected with errorMsg and SdkContext shows the error. On
     * success, the colour JSON is saved under the "color" preference, the task id and colours are
     * sent to SdkContext's task handler, and the current page reloads. The callback is rejected if
     * the response isn't valid JSON and is never resolved on success.
     */
    private void resetTask(final JsCallback callback){
        NetworkRequest request = new NetworkRequest();
        ResponseHandler.ErrorListener errorListener = new ResponseHandler.ErrorListener() {

            @Override
            public void onError(int code, String errorMsg, String logMsg) {
                if(callback != null) {
                    callback.reject(errorMsg);
                }

                SdkContext.showError(currentActivity.getActivity(), logMsg, errorMsg);
            }
        };

        request.responseHandler = new ResponseHandler(errorListener);
        request.successCallback = new NetworkRequest.SuccessCallback() {
            @Override
            public void onSuccess(String response, String logMsg) {
                try {
                    JSONObject json = new JSONObject(response);
                    json = json.optJSONObject("data");

                    JSONObject colorJson = json.optJSONObject("color");
                    PrefsUtil.putString(currentActivity.getActivity(), "color", colorJson.toString());
                    SdkContext.getTaskHandler().updateColors(
                            json.optString("taskid")
                            , colorJson.optString("background")
                            , colorJson.optString("backBtnAndFontColor"));

                    int index = webView.getUrl().indexOf("?");
                    String loadUrl = null;
                    if(index <= 0){
                        loadUrl = webView.getUrl();
                    }else {
                        loadUrl = ApiHelper.appendDefaultQuery(webView.getUrl().substring(0, index));
                    }
                    webView.loadUrl(loadUrl);
                } catch (JSONException e) {
                    e.printStackTrace();

                    if(callback != null) {
                        callback.reject(e.getMessage());
                    }
                }
            }
        };

        // The request is sent through SdkContext with the current activity.
        SdkContext.sendRequest(currentActivity.getActivity(), request);
    }
}
