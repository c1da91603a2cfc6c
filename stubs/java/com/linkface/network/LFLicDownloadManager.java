/*
 * Stand-in for the LinkFace licence download (com.linkface, not served here). A licence comes
 * only from the maker's licence server; this stand-in contacts none and always refuses: the
 * listener hears, on the main thread, that no licence was downloaded.
 */
package com.linkface.network;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class LFLicDownloadManager {
    private static final LFLicDownloadManager INSTANCE = new LFLicDownloadManager();

    public interface DownloadListener {
        void onDownload(boolean success, String path);
    }

    public static LFLicDownloadManager getInstance() {
        return INSTANCE;
    }

    public void downLoadLic(Context context, String url, final String path, final DownloadListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onDownload(false, path);
            }
        });
    }
}
