/*
 * Downloads an update APK through the system DownloadManager for a client that binds to it,
 * reports progress to a listener, and, once the file is complete, records its path and hands it to
 * the installer. Binding supplies the URL and enqueues the request. A content observer on the
 * downloads provider starts a two-second polling task on a single-thread executor, and its results
 * are posted to a handler that turns byte counts into a fraction. A broadcast receiver waits for
 * this download's id, stops polling, resolves the file path and reports full progress; onDestroy
 * undoes each registration.
 */
package service;

import android.app.Activity;
import android.app.DownloadManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.provider.MediaStore;

import com.zh.androidtweak.utils.StringUtils;
import com.zh.androidtweak.utils.VLogUtils;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import utils.SharedPrefsUtils;
import utils.SystemUtils;

/**
 * TODO App内部更新方式的下载服务
 */

public class DownloadService extends Service {

    /**
     * This is the what value of each message sent by pollProgress, where arg1 holds bytes so far,
     * arg2 holds total bytes and obj holds the status.
     */
    public static final int PROGRESS_MSG = 1;
    /**
     * This value is passed to the listener after completion, whatever fraction the last poll
     * produced.
     */
    public static final float FULL_PROGRESS = 1.0F;
    public static final String EXTRA_DOWNLOAD_URL = "download_url";
    private static final String TAG = DownloadService.class.getSimpleName();
    /**
     * Holds the id returned by enqueue; the poller and the completion receiver both filter by it.
     */
    private long downloadId;
    private DownloadManager downloadManager;
    private DownloadCompleteReceiver completeReceiver;
    private DownloadObserver downloadObserver;
    private Handler progressHandler;
    private ScheduledExecutorService progressExecutor;
    private Runnable progressPoller;
    private String downloadUrl;
    private Activity activity;
    private DownloadBinder binder;
    private ProgressListener progressListener;

    public DownloadService() {
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // 初始化参数
        binder = new DownloadBinder();
        // Created without a looper argument, so it is bound to the thread running onCreate;
        // progress computed on the executor thread reaches the listener on that thread.
        progressHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // A negative arg1 means the query found no row, and arg2 is not positive until the
                // total size is known, so such polls are dropped instead of dividing by zero or
                // -1. For example, 512000 of 2048000 bytes gives 0.25.
                if (progressListener != null && PROGRESS_MSG == msg.what && msg.arg1 >= 0 && msg.arg2 > 0) {
                    progressListener.onProgress((float) msg.arg1 / msg.arg2);
                }
            }
        };

        // This shared task is scheduled by DownloadObserver and must exist before the first change
        // notification.
        progressPoller = new Runnable() {
            @Override
            public void run() {
                pollProgress();
            }
        };
    }

    /**
     * TODO 返回一个Binder对象
     *
     * @param intent
     * @return
     */
    @Override
    public IBinder onBind(Intent intent) {
        // Each bind reads the URL extra and starts a new download.
        downloadUrl = intent.getStringExtra(EXTRA_DOWNLOAD_URL);
        VLogUtils.i(TAG, "Apk下载路径传递成功：" + downloadUrl);
        startDownload(downloadUrl);
        return binder;
    }

    /**
     * TODO 确定下载路径后开始下载apk
     *
     * @param url
     */
    private void startDownload(String url) {
        // The observer is created before registration because its constructor creates
        // progressExecutor, which onChange and stopProgressPolling rely on.
        downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        downloadObserver = new DownloadObserver();
        registerProgressObserver();

        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        // Wi-Fi and mobile data are both allowed; the system notification is hidden, so progress
        // reaches the user only through the listener.
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI |
                DownloadManager.Request.NETWORK_MOBILE);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_HIDDEN);
        request.setVisibleInDownloadsUi(true);
        // The file is saved as android_pp/android_pp.apk under the app's external files directory,
        // the same name for every download.
        request.setDestinationInExternalFilesDir(getApplicationContext(), "android_pp", "android_pp.apk");
        // The receiver is registered after enqueue, so downloadId is already set when a completion
        // broadcast is compared with it.
        downloadId = downloadManager.enqueue(request);
        registerCompleteReceiver();

    }

    /**
     * TODO 注册下载完成广播监听，获取具体的下载ID
     */
    private void registerCompleteReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        // Notification clicks are also received, but they fall into the default branch and are
        // ignored.
        filter.addAction(DownloadManager.ACTION_NOTIFICATION_CLICKED);
        completeReceiver = new DownloadCompleteReceiver();
        registerReceiver(completeReceiver, filter);
    }

    /**
     * TODO 取消注册下载完成广播监听
     */
    private void unregisterCompleteReceiver() {
        if (completeReceiver != null) {
            unregisterReceiver(completeReceiver);
            // Cleared so that a second call does not unregister again, which would throw
            // IllegalArgumentException.
            completeReceiver = null;
        }
    }

    /**
     * TODO 注册Observer监听
     */
    private void registerProgressObserver() {
        if (downloadObserver != null) {
            // Observes the downloads provider URI without descendants; each change there triggers
            // DownloadObserver.onChange.
            this.getContentResolver().registerContentObserver(Uri.parse("content://downloads/my_downloads"),
                    false, downloadObserver);

        }
    }

    /**
     * TODO 注销ProgressObserver监听
     */
    private void unregisterProgressObserver() {
        if (downloadObserver != null) {
            this.getContentResolver().unregisterContentObserver(downloadObserver);
        }
    }

    /**
     * TODO 停止更新下载进度
     */
    private void stopProgressPolling() {

        // shutdown stops further runs of the fixed-rate poller; the null check covers a service
        // destroyed before any download started.
        if (progressExecutor != null && !progressExecutor.isShutdown()) {
            progressExecutor.shutdown();
        }

        if (progressHandler != null) {
            // Drops queued progress messages and pending observer callbacks, so no stale fraction
            // reaches the listener after completion.
            progressHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * TODO 更新下载进度
     */
    private void pollProgress() {
        // Runs on the executor thread, so the query result is handed to the handler instead of
        // calling the listener directly.
        int[] progress = queryProgress(downloadId);
        progressHandler.sendMessage(progressHandler.obtainMessage(PROGRESS_MSG, progress[0], progress[1], progress[2]));
    }

    /**
     * TODO 根据下载ID查询当前的下载进度
     *
     * @param id
     * @return
     */
    private int[] queryProgress(long id) {
        // The defaults {-1, -1, 0} are returned when no row matches, and the handler filters them
        // out.
        int[] intBytes = new int[]{-1, -1, 0};
        DownloadManager.Query query = new DownloadManager.Query().setFilterById(id);
        Cursor cur = null;
        try {
            cur = downloadManager.query(query);
            if (cur != null && cur.moveToFirst()) {
                intBytes[0] = cur.getInt(cur.getColumnIndexOrThrow(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                intBytes[1] = cur.getInt(cur.getColumnIndexOrThrow(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
                intBytes[2] = cur.getInt(cur.getColumnIndex(DownloadManager.COLUMN_STATUS));
            }
        } finally {
            // The cursor is closed even if a column lookup throws.
            if (cur != null) {
                cur.close();
            }
        }
        return intBytes;
    }

    /**
     * TODO 被服务绑定的Activity
     *
     * @param activity
     */
    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    /**
     * TODO 通过URI获取文件路径
     *
     * @param context
     * @param uri
     * @return
     */
    public String getFilePathFromUri(Context context, Uri uri) {
        // Returns null for a null URI, for schemes other than file and content, and when the
        // content query yields no row or no data column.
        String ret = null;
        if (uri != null) {
            String scheme = uri.getScheme();
            if (scheme == null)
                ret = uri.getPath();
            else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
                ret = uri.getPath();
            } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
                // For content URIs the path is read from the DATA column of the first row.
                Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);
                if (null != cursor) {
                    if (cursor.moveToFirst()) {
                        int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                        if (index > -1) {
                            ret = cursor.getString(index);
                        }
                    }
                    cursor.close();
                }
            }
        }
        return ret;
    }

    /**
     * TODO 下载状态监听
     *
     * @param listener
     */
    public void setProgressListener(ProgressListener listener) {
        // Called by the bound client through DownloadBinder; a null listener turns progress
        // callbacks off.
        progressListener = listener;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Each step checks for null, so destroying a service whose download never started does not
        // throw.
        unregisterCompleteReceiver();
        unregisterProgressObserver();
        stopProgressPolling();
        VLogUtils.i(TAG, "下载任务服务销毁");
    }

    /**
     * TODO 下载进度监听
     */
    public interface ProgressListener {
        void onProgress(float progress);
    }

    /**
     * TODO 下载进度更新Observer，初始化ScheduledExecutorService调用pollProgress()更新进度
     */
    private class DownloadObserver extends ContentObserver {
        /**
         * Ensures scheduleAtFixedRate is called only once, even though the provider notifies on
         * every progress change.
         */
        private boolean pollingScheduled;

        public DownloadObserver() {
            super(progressHandler);
            progressExecutor = Executors.newSingleThreadScheduledExecutor();
        }

        @Override
        public void onChange(boolean selfChange) {
            // 轮询任务只启动一次，停止轮询后不再调度
            if (!pollingScheduled && !progressExecutor.isShutdown()) {
                pollingScheduled = true;
                // Polls immediately and then every two seconds until stopProgressPolling shuts the
                // executor down. The isShutdown check keeps a late notification from scheduling on
                // a stopped executor, which would be rejected.
                progressExecutor.scheduleAtFixedRate(progressPoller, 0, 2, TimeUnit.SECONDS);
            }
        }
    }


    private class DownloadCompleteReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // -1 stands for a broadcast without an id and is never accepted below.
            long completeDownloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            switch (intent.getAction()) {
                case DownloadManager.ACTION_DOWNLOAD_COMPLETE:
                    // Only the download enqueued by this service is handled; any other id is
                    // ignored.
                    if (downloadId == completeDownloadId && completeDownloadId != -1 && downloadManager != null) {
                        Uri uri = downloadManager.getUriForDownloadedFile(downloadId);
                        stopProgressPolling();
                        if (uri != null) {
                            String path = getFilePathFromUri(context, uri);
                            VLogUtils.i(TAG, "广播监听下载完成，APK存储路径为 ：" + path);
                            if (!StringUtils.isEmpty(path)) {
                                // The path is stored under download.path before the install prompt
                                // is started.
                                SharedPrefsUtils.put("download.path", path);
                                SystemUtils.installApkCompat(context, path);
                            }
                        }
                        // Full progress is reported even when no file URI or path was found.
                        if (progressListener != null) {
                            progressListener.onProgress(FULL_PROGRESS);
                        }
                    }
                    break;
                default:
                    break;
            }


        }
    }


    /**
     * Lets a local client get this instance after binding, so it can set the listener or the
     * activity.
     */
    public class DownloadBinder extends Binder {
        public DownloadService getService() {
            return DownloadService.this;
        }
    }

}
