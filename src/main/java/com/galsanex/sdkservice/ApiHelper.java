package com.galsanex.sdkservice;

import android.net.Uri;
import android.util.Base64;

import com.galsanex.treefinancetools.RsaEncryptor;

import org.json.JSONObject;

/**
 * The SDK's hosts and its request envelope.
 */
public class ApiHelper {

    /** Base of the SDK's H5 pages. */
    public static String h5BaseUrl = "https://sdk-h5.example";
    /** Base of the SDK's business gateway. */
    public static String gatewayBaseUrl = "https://sdk-gateway.example";

    /**
     * {"params": Base64 of the params JSON encrypted with the SDK's RSA public key,
     * "timestamp": epoch ms}, or null when encryption fails.
     */
    public static JSONObject buildEnvelope(JSONObject params) {
        try {
            byte[] encrypted = RsaEncryptor.encrypt(params.toString().getBytes("UTF-8"));
            JSONObject envelope = new JSONObject();
            envelope.put("params", Base64.encodeToString(encrypted, Base64.NO_WRAP));
            envelope.put("timestamp", System.currentTimeMillis());
            return envelope;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /** The URL with the SDK's default query: task id, channel source, platform id and app version. */
    public static String appendDefaultQuery(String url) {
        Uri.Builder builder = Uri.parse(url).buildUpon();
        SdkContext.Task task = SdkContext.getSession().getTask();
        if (task != null && task.getId() != null) {
            builder.appendQueryParameter("taskid", task.getId());
        }
        if (SdkContext.getChannelSource() != null) {
            builder.appendQueryParameter("channelsource", SdkContext.getChannelSource());
        }
        builder.appendQueryParameter("platformid", "2");
        if (SdkContext.appVersion != null) {
            builder.appendQueryParameter("appversion", SdkContext.appVersion);
        }
        return builder.build().toString();
    }
}
