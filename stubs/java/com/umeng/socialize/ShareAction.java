/*
 * Stand-in for UMeng Share's ShareAction (com.umeng.socialize, not served here), with only the
 * members the app calls. This build has no share SDK and no WeChat client to hand the content to,
 * so share() shares nothing: it tells the listener, on the main thread, that the share started
 * and was cancelled; only a test's own call to finishNextShare() makes the next share report a
 * finished one. WeChat's own answer to a share, when it comes (the WeChat callback activity,
 * WXCallbackActivity), goes to the listener of the last share through deliver().
 */
package com.umeng.socialize;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

public class ShareAction {
    private static boolean finishNext;
    private static UMShareListener lastListener;
    private static SHARE_MEDIA lastPlatform;
    private SHARE_MEDIA platform;
    private UMShareListener listener;

    public ShareAction(Activity activity) {
    }

    public ShareAction withText(String text) {
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        return this;
    }

    public ShareAction withMedia(UMImage image) {
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    /** Test-only: the next share() tells its listener the share finished instead of a cancel. */
    public static void finishNextShare() {
        finishNext = true;
    }

    public void share() {
        final UMShareListener l = listener;
        final SHARE_MEDIA p = platform;
        if (l == null) {
            return;
        }
        lastListener = l;
        lastPlatform = p;
        final boolean finished = finishNext;
        finishNext = false;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                l.onStart(p);
                if (finished) {
                    l.onResult(p);
                } else {
                    l.onCancel(p);
                }
            }
        });
    }

    /**
     * WeChat's answer to the last share (its errCode: 0 done, -2 cancelled, else failed) for that
     * share's listener; false when no share waits for one.
     */
    public static boolean deliver(int errCode, String errStr) {
        UMShareListener l = lastListener;
        lastListener = null;
        if (l == null) {
            return false;
        }
        if (errCode == 0) {
            l.onResult(lastPlatform);
        } else if (errCode == -2) {
            l.onCancel(lastPlatform);
        } else {
            l.onError(lastPlatform, new Throwable(errStr));
        }
        return true;
    }
}
