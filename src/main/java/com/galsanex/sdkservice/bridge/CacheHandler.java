/*
 * Runs the cache, cookie and no-op display actions that page JavaScript sends through the bridge.
 * handle compares the action string against six constants and returns true only for a match; any
 * other action returns false and leaves the callback untouched. The cookie action goes through
 * clearWebCookies, which works on the inherited currentActivity and webView. The cache-clear
 * action runs on a new thread, while the cache-size action adds up directory sizes synchronously
 * and resolves with a formatted string.
 */
package com.galsanex.sdkservice.bridge;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.ValueCallback;

import com.galsanex.treefinancetools.CacheCleaner;
import com.lanmevel.module.xnpay.util.Logger2;
import com.galsanex.treefinancetools.plugin.BasePlugin;
import com.galsanex.treefinancetools.plugin.JsCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class CacheHandler extends BasePlugin {
    final String bounceEnableAction = "setBounceEnable";
    final String allowPullRefreshAction = "setAllowPullRefresh";
    final String backgroundColorAction = "setBackgroundColor";
    final String clearCookiesAction = "clearCookies";
    final String clearCacheAction = "clearCache";
    final String getCacheAction = "getCache";//获取缓存

    @Override
    public boolean handle(String action, JSONObject inArgs, JsCallback callback) throws JSONException {
        boolean isHandled = false;
        // The bounce, pull-refresh and background-colour actions only mark themselves handled;
        // their callback is never resolved or rejected.
        if (bounceEnableAction.equals(action)) {
            isHandled = true;
        } else if (allowPullRefreshAction.equals(action)) {
            isHandled = true;
        } else if (backgroundColorAction.equals(action)) {
            isHandled = true;
        } else if (clearCookiesAction.equals(action)) {
            clearWebCookies();
            // The callback resolves as soon as clearWebCookies returns, so the asynchronous
            // removals on API 21+ may still be running.
            callback.resolve();
            isHandled = true;
        } else if (clearCacheAction.equals(action)) {
            // The application context is read here, on the calling thread, before the worker
            // thread starts.
            final Context context = currentActivity.getActivity().getApplicationContext();

            //清理缓存
            new Thread() {
                @Override
                public void run() {
                    try {
                        CacheCleaner.clearWebAndDatabases(context);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }.start();

            // This resolves straight after the thread starts, before clearing ends; an exception
            // in the thread is only printed and never reaches the page.
            callback.resolve();
            isHandled = true;
        } else if (getCacheAction.equals(action)) {
            // The total covers the files dir and the cache dir, and adds the external cache dir
            // only when external storage is mounted; for example 1024 + 2048 bytes with no mounted
            // card gives 3072 before formatting.
            long size = 0;
            size += CacheCleaner.getDirSize(currentActivity.getActivity().getFilesDir());
            size += CacheCleaner.getDirSize(currentActivity.getActivity().getCacheDir());
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                size += CacheCleaner.getDirSize(currentActivity.getActivity().getExternalCacheDir());
            }

            JSONObject nCache = new JSONObject();
            // cacheSize holds the text from CacheCleaner.formatSize, not a raw byte count.
            nCache.put("cacheSize", CacheCleaner.formatSize(size));

            callback.resolve(nCache);
            isHandled = true;
        }

        return isHandled;
    }

    /**
     * Starts the legacy CookieSyncManager, then calls the old synchronous removals on every API
     * level. It adds the callback-based removals on API 21+, whose callbacks only log the success
     * flag. Finally it clears the WebView's cache and history.
     */
    private void clearWebCookies() {
        CookieSyncManager.createInstance(currentActivity.getActivity());
        CookieSyncManager.getInstance().startSync();
        CookieManager cookieManager = CookieManager.getInstance();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            cookieManager.setAcceptThirdPartyCookies(webView, true);
        }
        cookieManager.removeSessionCookie();
        cookieManager.removeAllCookie();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            cookieManager.removeAllCookies(new ValueCallback<Boolean>() {
                @Override
                public void onReceiveValue(Boolean value) {
                    logResult(value);
                }

                public void logResult(Boolean value) {
                    Logger2.log("cookieManager.removeAllCookies, boolean:" + value);
                }
            });

            cookieManager.removeSessionCookies(new ValueCallback<Boolean>() {
                public void onReceiveValue(Boolean value) {
                    logResult(value);
                }

                public void logResult(Boolean value) {
                    Logger2.log("cookieManager.removeSessionCookies, boolean:" + value);
                }
            });
        }

        // Passing true also deletes the WebView's disk cache files, not only the in-memory cache.
        webView.clearCache(true);
        webView.clearHistory();
    }
}
