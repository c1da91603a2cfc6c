package com.galsanex.sdkservice.network.http;

import com.galsanex.sdkservice.request.ResponseHandler;

/**
 * Callbacks of one gateway request; either may be null.
 */
public class NetworkRequest {

    public interface SuccessCallback {
        void onSuccess(String response, String logMsg);
    }

    public ResponseHandler responseHandler;
    public SuccessCallback successCallback;
}
