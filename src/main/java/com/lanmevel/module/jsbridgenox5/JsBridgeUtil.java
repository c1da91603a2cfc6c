package com.lanmevel.module.jsbridgenox5;

import android.webkit.WebView;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * Helpers of the yy:// protocol: a page answers with "yy://return/<function or callback id>/<data>",
 * and native code calls "javascript:WebViewJavascriptBridge.<function>();".
 */
public class JsBridgeUtil {

    static final String YY_RETURN_DATA = "yy://return/";
    static final String JS_PREFIX = "javascript:WebViewJavascriptBridge.";
    static final String ZHONGYOU_JS_PREFIX = "javascript:ZhongYouWebViewJavascriptBridge.";

    /** "yy://return/_fetchQueue/[...]" gives "_fetchQueue". */
    public static String getCallbackIdFromReturnUrl(String url) {
        String rest = url.replace(YY_RETURN_DATA, "");
        int slash = rest.indexOf('/');
        return slash < 0 ? rest : rest.substring(0, slash);
    }

    /** Everything after the callback id, or null when there is none. */
    public static String getDataFromReturnUrl(String url) {
        String rest = url.replace(YY_RETURN_DATA, "");
        int slash = rest.indexOf('/');
        return slash < 0 || slash + 1 >= rest.length() ? null : rest.substring(slash + 1);
    }

    /** The ZhongYou bridge answers with the same yy://return/ form. */
    public static String getZhongYouCallbackIdFromReturnUrl(String url) {
        return getCallbackIdFromReturnUrl(url);
    }

    public static String getZhongYouDataFromReturnUrl(String url) {
        return getDataFromReturnUrl(url);
    }

    /** "javascript:WebViewJavascriptBridge._fetchQueue();" gives "_fetchQueue". */
    public static String parseFunctionName(String jsUrl) {
        return jsUrl.replace(JS_PREFIX, "").replaceAll("\\(.*\\);?$", "");
    }

    public static String parseZhongYouFunctionName(String jsUrl) {
        return jsUrl.replace(ZHONGYOU_JS_PREFIX, "").replaceAll("\\(.*\\);?$", "");
    }

    /** Runs the script of an asset file in the page. */
    public static void webViewLoadLocalJs(WebView view, String path) {
        String js = assetFileToString(view, path);
        if (js != null) {
            view.loadUrl("javascript:" + js);
        }
    }

    private static String assetFileToString(WebView view, String path) {
        try {
            InputStream in = view.getContext().getAssets().open(path);
            BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
            StringBuilder sb = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                // "//" comments would swallow the rest of the one-line script
                if (!line.trim().startsWith("//")) {
                    sb.append(line).append('\n');
                }
            }
            reader.close();
            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
