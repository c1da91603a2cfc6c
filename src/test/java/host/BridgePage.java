package host;

import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lanmevel.module.jsbridgenox5.BridgeWebView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;
import org.robolectric.shadow.api.Shadow;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The browser's part of a bridge web view (com.lanmevel.module.jsbridgenox5.BridgeWebView and
 * the views built on it: the lzyzsd/X5 stand-in and the ZhongYou flavour), since Robolectric's
 * WebView runs no script. It loads the page the app opened from the stand-in backend (page
 * started, title, progress, finished, or the load error), and plays the bridge script the app
 * injects (assets/WebViewJavascriptBridge.js): callHandler queues a message and navigates to
 * yy://__QUEUE_MESSAGE__/, _fetchQueue() answers yy://return/_fetchQueue/[queue], and
 * _handleMessageFromNative(json) hands a handler's answer to the page's callback. Every other
 * script the native side runs in the page is logged. The page's own requests to its backend (a
 * form it posts) are made by submit().
 */
public class BridgePage {

    private static final Pattern FETCH = Pattern.compile("^javascript:\\w+\\._fetchQueue\\(\\);?$");
    private static final Pattern FROM_NATIVE = Pattern.compile("^javascript:\\w+\\._handleMessageFromNative\\('(.*)'\\);?$", Pattern.DOTALL);

    /** A call of a native handler made by the page, answered when the native side replies. */
    public static class Call {
        public final String handler;
        public volatile boolean answered;
        public volatile String answer;

        Call(String handler) {
            this.handler = handler;
        }
    }

    final BridgeWebView view;
    private final PageWebViewShadow shadow;
    private final List<JSONObject> sendQueue = new ArrayList<>();
    private final Map<String, Call> callbacks = new HashMap<>();
    private final List<String> log;
    private int nextId = 1;
    private String loaded;
    private String html;

    BridgePage(BridgeWebView view, List<String> log) {
        this.view = view;
        this.shadow = (PageWebViewShadow) Shadow.extract(view);
        this.log = log;
    }

    /** As the browser does once the app opened a page: fetch it and tell the clients. */
    void loadIfNew() {
        String url = shadow.pageUrl;
        if (url == null || url.equals(loaded)) {
            return;
        }
        loaded = url;
        WebViewClient client = shadow.getWebViewClient();
        WebChromeClient chrome = shadow.getWebChromeClient();
        if (client != null) {
            client.onPageStarted(view, url, (Bitmap) null);
        }
        String html = shadow.pageData;
        if (html == null && (url.startsWith("http:") || url.startsWith("https:"))) {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                if (shadow.pageHeaders != null) {
                    for (Map.Entry<String, String> header : shadow.pageHeaders.entrySet()) {
                        connection.setRequestProperty(header.getKey(), header.getValue());
                    }
                }
                int status = connection.getResponseCode();
                InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
                html = in == null ? "" : read(in);
                log.add("page loaded: " + url + " (" + status + ")");
                if (status >= 400 && client != null) {
                    client.onReceivedHttpError(view, request(url, true),
                            new WebResourceResponse("text/html", "utf-8", status, "error", Collections.<String, String>emptyMap(), null));
                }
            } catch (final Exception e) {
                log.add("page failed: " + url + " (" + e + ")");
                html = null;
                if (client != null) {
                    final int code = e instanceof UnknownHostException ? WebViewClient.ERROR_HOST_LOOKUP : WebViewClient.ERROR_CONNECT;
                    client.onReceivedError(view, request(url, true), new WebResourceError() {
                        @Override
                        public int getErrorCode() {
                            return code;
                        }

                        @Override
                        public CharSequence getDescription() {
                            return String.valueOf(e.getMessage());
                        }
                    });
                }
            }
        }
        this.html = html;
        if (html != null && chrome != null) {
            Matcher title = Pattern.compile("<title>(.*?)</title>", Pattern.DOTALL | Pattern.CASE_INSENSITIVE).matcher(html);
            if (title.find()) {
                chrome.onReceivedTitle(view, title.group(1).trim());
            }
        }
        if (chrome != null) {
            chrome.onProgressChanged(view, 100);
        }
        if (client != null) {
            client.onPageFinished(view, url);
        }
    }

    /**
     * The page posts a form to its backend: the parameters of the page's address, the page's
     * hidden inputs and the given fields (k=v&...), to the action resolved against the page.
     */
    String submit(String action, String form) throws Exception {
        Map<String, String> fields = new LinkedHashMap<>();
        String query = loaded == null ? null : Uri.parse(loaded).getEncodedQuery();
        for (String text : new String[]{query, form}) {
            if (text == null || text.isEmpty()) {
                continue;
            }
            for (String pair : text.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    fields.put(java.net.URLDecoder.decode(pair.substring(0, eq), "UTF-8"), java.net.URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
            if (text == query && html != null) {
                Matcher hidden = Pattern.compile("<input type=\"hidden\" name=\"([^\"]*)\" value=\"([^\"]*)\"").matcher(html);
                while (hidden.find()) {
                    fields.put(hidden.group(1), hidden.group(2).replace("&quot;", "\"").replace("&lt;", "<").replace("&gt;", ">").replace("&amp;", "&"));
                }
            }
        }
        StringBuilder body = new StringBuilder();
        for (Map.Entry<String, String> field : fields.entrySet()) {
            body.append(body.length() == 0 ? "" : "&").append(URLEncoder.encode(field.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(field.getValue(), "UTF-8"));
        }
        URL target = new URL(new URL(loaded), action);
        HttpURLConnection connection = (HttpURLConnection) target.openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        connection.getOutputStream().write(body.toString().getBytes(StandardCharsets.UTF_8));
        int status = connection.getResponseCode();
        InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
        String answer = in == null ? "" : read(in);
        log.add("page posted " + target + " (" + status + "): " + answer);
        return answer;
    }

    /** WebViewJavascriptBridge.callHandler(handler, data, callback) as the page's script runs it. */
    Call callHandler(String handler, String data) {
        Call call = new Call(handler);
        JSONObject message = new JSONObject();
        try {
            String id = "cb_" + (nextId++) + "_" + System.currentTimeMillis();
            callbacks.put(id, call);
            message.put("handlerName", handler);
            if (data != null) {
                message.put("data", json(data));
            }
            message.put("callbackId", id);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        sendQueue.add(message);
        navigate("yy://__QUEUE_MESSAGE__/");
        return call;
    }

    /** The page's script answers a message from native under its callback id, as its reply function does. */
    Call reply(String callbackId) {
        try {
            sendQueue.add(new JSONObject().put("responseId", callbackId));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        navigate("yy://__QUEUE_MESSAGE__/");
        return new Call("reply");
    }

    /** The user taps a link of the page; answered with the address the browser follows, unless the app takes it. */
    Call followLink(String url) {
        Call call = new Call("link");
        call.answer = navigate(url) ? null : url;
        call.answered = true;
        return call;
    }

    /** The page's script asks for the device location: the browser asks the web chrome client, for the origin given. */
    Call askLocation(String origin) {
        final Call call = new Call("location");
        shadow.getWebChromeClient().onGeolocationPermissionsShowPrompt(origin, (asked, allow, retain) -> {
            call.answer = String.valueOf(allow);
            call.answered = true;
            log.add("page location: " + (allow ? "allowed" : "refused"));
        });
        return call;
    }

    /** The user taps the page's file input: the browser asks the web chrome client for a file chooser. */
    Call chooseFile() {
        final Call call = new Call("file input");
        WebChromeClient chrome = shadow.getWebChromeClient();
        boolean shown = chrome != null && chrome.onShowFileChooser(view, uris -> {
            call.answer = uris == null ? null : java.util.Arrays.toString(uris);
            call.answered = true;
            log.add("page file input: " + call.answer);
        }, null);
        if (!shown) {
            log.add("page file input: no file chooser");
        }
        return call;
    }

    /** Runs the scripts the native side loaded into the page since the last time. */
    boolean pump() {
        if (shadow.loads.isEmpty()) {
            return false;
        }
        List<String> scripts = new ArrayList<>(shadow.loads);
        shadow.loads.clear();
        for (String script : scripts) {
            if (!script.startsWith("javascript:")) {
                continue;
            }
            if (FETCH.matcher(script).matches()) {
                String queue = new JSONArray(sendQueue).toString();
                sendQueue.clear();
                navigate("yy://return/_fetchQueue/" + encodeURIComponent(queue));
                continue;
            }
            Matcher fromNative = FROM_NATIVE.matcher(script);
            if (fromNative.matches()) {
                String json = unescapeJs(fromNative.group(1));
                if (json != null) {
                    fromNative(json);
                } else {
                    log.add("page script failed (syntax error): " + (script.length() > 160 ? script.substring(0, 160) + "…" : script));
                }
                continue;
            }
            if (script.contains("WebViewJavascriptBridge = {")) {
                log.add("page script: the bridge script (assets)");
                continue;
            }
            log.add("page script: " + (script.length() > 160 ? script.substring(0, 160) + "…" : script));
        }
        return true;
    }

    private void fromNative(String json) {
        try {
            if (controlInString(json)) {
                throw new IllegalArgumentException("bad control character in string literal");
            }
            JSONObject message = new JSONObject(json);
            String responseId = message.optString("responseId", null);
            if (responseId != null) {
                Call call = callbacks.remove(responseId);
                if (call != null) {
                    call.answer = message.has("responseData") ? message.getString("responseData") : null;
                    call.answered = true;
                    String shown = call.answer != null && call.answer.length() > 200 ? call.answer.substring(0, 200) + "…" : call.answer;
                    log.add("page answer " + call.handler + ": " + shown);
                }
                return;
            }
            log.add("page message from native: " + json);
        } catch (Exception e) {
            log.add("page message from native (not JSON): " + json);
        }
    }

    /** The page navigates a hidden frame, which reaches the app's WebViewClient (true: the app took it). */
    private boolean navigate(String url) {
        WebViewClient client = shadow.getWebViewClient();
        return client != null && client.shouldOverrideUrlLoading(view, request(url, false));
    }

    private static WebResourceRequest request(final String url, final boolean mainFrame) {
        return new WebResourceRequest() {
            @Override
            public Uri getUrl() {
                return Uri.parse(url);
            }

            @Override
            public boolean isForMainFrame() {
                return mainFrame;
            }

            @Override
            public boolean isRedirect() {
                return false;
            }

            @Override
            public boolean hasGesture() {
                return false;
            }

            @Override
            public String getMethod() {
                return "GET";
            }

            @Override
            public Map<String, String> getRequestHeaders() {
                return new LinkedHashMap<>();
            }
        };
    }

    /** The page passes objects as objects and anything else as a string. */
    private static Object json(String data) {
        try {
            Object value = new JSONTokener(data).nextValue();
            if (value instanceof JSONObject || value instanceof JSONArray) {
                return value;
            }
        } catch (Exception ignored) {
            // not JSON: a plain string
        }
        return data;
    }

    private static String encodeURIComponent(String text) {
        try {
            return URLEncoder.encode(text, "UTF-8").replace("+", "%20").replace("%21", "!").replace("%27", "'")
                    .replace("%28", "(").replace("%29", ")").replace("%7E", "~");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The value of a single-quoted JavaScript string literal, or null where an unescaped ' ends it early (a syntax error). */
    private static String unescapeJs(String literal) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < literal.length(); i++) {
            char c = literal.charAt(i);
            if (c == '\'') {
                return null;
            }
            if (c != '\\' || i + 1 >= literal.length()) {
                out.append(c);
                continue;
            }
            char next = literal.charAt(++i);
            switch (next) {
                case 'n':
                    out.append('\n');
                    break;
                case 't':
                    out.append('\t');
                    break;
                case 'r':
                    out.append('\r');
                    break;
                case 'u':
                    out.append((char) Integer.parseInt(literal.substring(i + 1, i + 5), 16));
                    i += 4;
                    break;
                default:
                    out.append(next);
            }
        }
        return out.toString();
    }

    /** JSON.parse refuses a raw control character (a line break) inside a string, which org.json takes. */
    private static boolean controlInString(String json) {
        boolean inString = false;
        for (int i = 0; i < json.length(); i++) {
            char c = json.charAt(i);
            if (inString && c == '\\') {
                i++;
            } else if (c == '"') {
                inString = !inString;
            } else if (inString && c < ' ') {
                return true;
            }
        }
        return false;
    }

    private static String read(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        in.close();
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }
}
