package com.galsanex.sdkservice.request;

import com.galsanex.sdkservice.ApiHelper;
import com.galsanex.sdkservice.network.http.NetworkRequest;

import org.json.JSONObject;

import java.util.HashMap;

/**
 * A gateway request whose params travel in the SDK's encrypted envelope.
 */
public class SignedRequest {

    /** 0 GET, 1 POST. */
    public final int method;
    public final String url;
    public final NetworkRequest request;
    private final HashMap<String, String> params;

    public SignedRequest(int method, String url, NetworkRequest request, HashMap<String, String> params) {
        this.method = method;
        this.url = url;
        this.request = request;
        this.params = params;
    }

    /** The envelope JSON sent as the body, or null when it can't be built. */
    public String body() {
        JSONObject envelope = ApiHelper.buildEnvelope(new JSONObject(params));
        return envelope == null ? null : envelope.toString();
    }
}
