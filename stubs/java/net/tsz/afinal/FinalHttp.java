/*
 * Stand-in for afinal's HTTP client (net.tsz.afinal, not served here), with only the members the
 * app calls. post() sends the params with HttpURLConnection on a background thread, as a
 * multipart form when they hold files and as a URL-encoded form otherwise, and reports the
 * response body (or the failure) to the callback on the main thread.
 */
package net.tsz.afinal;

import android.os.Handler;
import android.os.Looper;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.LinkedHashMap;
import java.util.Map;

public class FinalHttp {
    private final Map<String, String> headers = new LinkedHashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private String charset = "utf-8";
    private int timeout = 10000;

    public void addHeader(String name, String value) {
        headers.put(name, value);
    }

    public void configCharset(String charset) {
        this.charset = charset;
    }

    public void configTimeout(int timeout) {
        this.timeout = timeout;
    }

    /** HttpURLConnection uses the platform's TLS settings; the factory given is not used. */
    public void configSSLSocketFactory(org.apache.http.conn.ssl.SSLSocketFactory factory) {
    }

    public <T> void post(final String url, final AjaxParams params, final AjaxCallBack<T> callBack) {
        // Each post starts a new thread of its own, where afinal runs its requests on a small
        // shared thread pool.
        new Thread(new Runnable() {
            @Override
            public void run() {
                send(url, params == null ? new AjaxParams() : params, callBack);
            }
        }).start();
    }

    @SuppressWarnings("unchecked")
    private <T> void send(String url, AjaxParams params, final AjaxCallBack<T> callBack) {
        try {
            String boundary = "----afinal" + System.nanoTime();
            final byte[] body = params.toBody(boundary, charset);
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(timeout);
            conn.setReadTimeout(timeout);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            for (Map.Entry<String, String> h : headers.entrySet()) {
                conn.setRequestProperty(h.getKey(), h.getValue());
            }
            conn.setRequestProperty("Content-Type", params.hasFiles()
                    ? "multipart/form-data; boundary=" + boundary
                    : "application/x-www-form-urlencoded; charset=" + charset);
            conn.setFixedLengthStreamingMode(body.length);
            try (OutputStream out = conn.getOutputStream()) {
                out.write(body);
            }
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    callBack.onLoading(body.length, body.length);
                }
            });
            final int code = conn.getResponseCode();
            InputStream in = code < 400 ? conn.getInputStream() : conn.getErrorStream();
            ByteArrayOutputStream text = new ByteArrayOutputStream();
            if (in != null) {
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) > 0; ) {
                    text.write(buf, 0, n);
                }
                in.close();
            }
            final String response = text.toString(charset);
            conn.disconnect();
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (code >= 200 && code < 300) {
                        callBack.onSuccess((T) response);
                    } else {
                        callBack.onFailure(new IOException("HTTP " + code), code, response);
                    }
                }
            });
        } catch (final IOException e) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    callBack.onFailure(e, 0, e.getMessage());
                }
            });
        }
    }
}
