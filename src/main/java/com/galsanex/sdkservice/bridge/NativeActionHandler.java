/*
 * Lets the page start outside actions from the current activity: opening a URI as an intent,
 * composing an SMS, opening the dialer, composing a mail and copying text to the clipboard. Each
 * intent is built from page params, and a missing target app is only logged. Recognised actions
 * return true; any other action returns false with no reply.
 */
package com.galsanex.sdkservice.bridge;

import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.lanmevel.module.xnpay.util.Logger2;
import com.galsanex.treefinancetools.jsbridge.BaseHandler;
import com.galsanex.treefinancetools.jsbridge.JsCallback;

import java.net.URISyntaxException;

import org.json.JSONObject;

public class NativeActionHandler extends BaseHandler {

    private static final String ACTION_OPEN_URL = "openUrl";
    private static final String ACTION_SEND_MSG = "sendMsg";
    private static final String ACTION_DIAL_TEL = "dialTel";
    private static final String ACTION_SEND_MAIL = "sendMail";
    private static final String ACTION_CLIPBOARD = "clipboard";

    /**
     * Replaced with the latest callback on every handle call.
     */
    JsCallback callback;

    @Override
    public boolean handle(String action, JSONObject params, JsCallback callback) {
        this.callback = callback;

        boolean b = false;
        if (ACTION_OPEN_URL.equals(action)) {
            // openUrl is the only recognised action here that never calls done or fail.
            openUrl(params.optString("url"));
            b = true;
        } else if (ACTION_SEND_MSG.equals(action)) {
            // The whole "msg" value is parsed as the URI, such as an smsto: URI, so the page
            // chooses both the scheme and the recipient.
            Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse(params.optString("msg")));
            startActivitySafely(intent);
            callback.done();
            b = true;
        } else if (ACTION_DIAL_TEL.equals(action)) {
            // ACTION_DIAL only fills the dialer with the number; the user still has to start the
            // call.
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(params.optString("tel")));
            startActivitySafely(intent);
            callback.done();
            b = true;
        } else if (ACTION_SEND_MAIL.equals(action)) {
            // The "mail" value is expected to be a mailto: URI, with the title and content sent as
            // subject and body extras.
            Intent intent = new Intent(Intent.ACTION_SENDTO);
            intent.setData(Uri.parse(params.optString("mail")));
            intent.putExtra(Intent.EXTRA_SUBJECT, params.optString("title"));
            intent.putExtra(Intent.EXTRA_TEXT, params.optString("content"));
            startActivitySafely(intent);
            callback.done();
            b = true;
        } else if (ACTION_CLIPBOARD.equals(action)) {
            copyToClipboard(params.optString("text"));
            callback.done();
            b = true;
        }
        return b;
    }

    /**
     * 复制到剪切板
     *
     * @param content
     */
    public void copyToClipboard(String content) {
        // Requires a live activity, because get() is dereferenced directly.
        ClipboardManager cm = (ClipboardManager) currentActivity.get().getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clipData = ClipData.newPlainText("text", content);
        cm.setPrimaryClip(clipData);
    }

    /**
     * 打开其他应用
     *
     * @param url
     */
    private void openUrl(String url) {
        try {
            // URI_INTENT_SCHEME lets an "intent:" URI carry its own action, data and extras, while
            // a plain http URI parses into a VIEW intent.
            Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
            // The BROWSABLE category limits matches to activities that declare they may be opened
            // from links.
            intent.addCategory("android.intent.category.BROWSABLE");
            // only implicit intents may be started from page-supplied URIs
            intent.setComponent(null);
            // A selector, when set, is resolved in place of the main intent, so it is cleared too.
            intent.setSelector(null);
            currentActivity.get().startActivity(intent);
        } catch (ActivityNotFoundException ex) {
            // Both failures are only logged, and the page receives no reply.
            Logger2.log("Error loading url " + url);
            ex.printStackTrace();
        } catch (URISyntaxException e) {
            Logger2.log("Error loading url " + url);
            e.printStackTrace();
        }
    }

    /**
     * Only ActivityNotFoundException is caught; when no app handles the URI, the caller still
     * reports done to the page.
     */
    private void startActivitySafely(Intent intent) {
        try {
            currentActivity.get().startActivity(intent);
        } catch (ActivityNotFoundException ex) {
            Logger2.log("No activity found for " + intent);
            ex.printStackTrace();
        }
    }

}
