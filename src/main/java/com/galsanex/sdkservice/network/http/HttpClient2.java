/*
 * Runs gateway requests over HttpURLConnection and loads nav-bar icons with Glide. Each execute
 * call starts its own thread, which sends the request, reads the reply and then posts the outcome
 * to the main thread. There the SignedRequest's NetworkRequest picks the callback: a 2xx status
 * goes to successCallback, and any other status goes to responseHandler. That includes the -1 left
 * behind when the call throws before a status arrives. No state is shared between calls except the
 * main-thread Handler.
 */
package com.galsanex.sdkservice.network.http;

import android.os.Handler;
import android.os.Looper;
import android.widget.ImageButton;

import com.bumptech.glide.Glide;
import com.galsanex.sdkservice.request.SignedRequest;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * The SDK's HTTP: gateway requests on a background thread with the callbacks on the main thread,
 * and icons for the nav bar.
 */
public class HttpClient2 {

    /**
     * Bound to the main looper, so it can be built from any thread and always runs callbacks where
     * views may be touched.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /** 2xx answers go to successCallback, everything else to responseHandler. */
    public static void execute(final SignedRequest signed) {
        // One new thread per call, with no pooling or queueing, so concurrent calls run in
        // parallel and may finish in any order.
        new Thread() {
            @Override
            public void run() {
                final String logMsg = signed.url;
                // Stays -1 if anything throws before getResponseCode, which then reaches
                // responseHandler as a non-2xx status.
                int code = -1;
                String body = null;
                String error = null;
                HttpURLConnection conn = null;
                try {
                    conn = (HttpURLConnection) new URL(signed.url).openConnection();
                    conn.setConnectTimeout(15000);
                    conn.setReadTimeout(15000);
                    // Only method 1 writes a body; any other value leaves HttpURLConnection's
                    // default GET.
                    if (signed.method == 1) {
                        String payload = signed.body();
                        conn.setRequestMethod("POST");
                        conn.setDoOutput(true);
                        conn.setRequestProperty("Content-Type", "application/json;charset=utf-8");
                        OutputStream out = conn.getOutputStream();
                        // A null envelope still posts an empty JSON object.
                        out.write((payload == null ? "{}" : payload).getBytes("UTF-8"));
                        out.close();
                    }
                    code = conn.getResponseCode();
                    // Statuses of 400 and above carry their body on the error stream;
                    // getErrorStream can return null, which becomes an empty body.
                    InputStream in = code < 400 ? conn.getInputStream() : conn.getErrorStream();
                    body = in == null ? "" : read(in);
                    // Read on success as well, but only error callbacks use it.
                    error = conn.getResponseMessage();
                } catch (Exception e) {
                    // The exception message may be null; status stays at whatever was reached,
                    // usually -1.
                    error = e.getMessage();
                } finally {
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
                final int status = code;
                final String response = body;
                final String message = error;
                // The finals above carry the results into the main-thread runnable.
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        NetworkRequest request = signed.request;
                        // With no NetworkRequest the result is dropped silently.
                        if (request == null) {
                            return;
                        }
                        if (status >= 200 && status < 300) {
                            if (request.successCallback != null) {
                                request.successCallback.onSuccess(response, logMsg);
                            }
                        } else if (request.responseHandler != null) {
                            request.responseHandler.onError(status, message, logMsg + " -> " + status);
                        }
                    }
                });
            }
        }.start();
    }

    /** Loads the icon at url into the button. */
    public static void loadIcon(String url, ImageButton button) {
        // Glide ties the load to the button's lifecycle.
        Glide.with(button).load(url).into(button);
    }

    private static String read(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        // Reads 4 KB chunks until the end of the stream.
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toString("UTF-8");
    }
}
