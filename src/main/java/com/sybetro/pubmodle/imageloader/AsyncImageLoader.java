/*
 * Loads an image for a URL and hands it to a callback as a drawable, trying three places in order.
 * It first checks a static in-memory cache keyed by the URL, then a PNG file in the app's files
 * directory named from the URL, and finally downloads it on a ten-thread pool. Memory and file
 * hits call back on the calling thread, while downloads post their result through a Handler tied
 * to the thread that built the loader. A downloaded image goes to the callback and is then stored
 * in both caches, as a 250×250 thumbnail when useThumbnail is on. context and useThumbnail are
 * instance fields set by each loadImage call and read later by background work, so overlapping
 * loads share them.
 */
package com.sybetro.pubmodle.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.ThumbnailUtils;
import android.os.Environment;
import android.os.Handler;
import android.os.StatFs;
import android.util.Log;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AsyncImageLoader {
    private static final String TAG = "AsyncImageLoad";
    /**
     * Static, so every loader instance shares the same cache and its entries outlive any one
     * loader.
     */
    private static MemoryCache memoryCache = new MemoryCache();
    /**
     * Bound to the thread that constructs the loader; posted download results run there.
     */
    private final Handler handler = new Handler();
    private Context context;

    /**
     * At most ten downloads run at once; further ones wait in the pool's queue.
     */
    private ExecutorService executor = Executors.newFixedThreadPool(10);
    /**
     * Read whenever a result becomes a drawable, including on pool threads, so the value in force
     * at that moment applies.
     */
    private boolean useThumbnail = true;

    /**
     * 计算采样大小
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int minSideLength, int maxNumOfPixels) {
        // Rounds the raw factor up to a power of two when it is 8 or less, and above 8 up to a
        // multiple of 8: 3 becomes 4, 5 becomes 8 and 10 becomes 16.
        int initialSize = computeSampleSize(options, minSideLength, maxNumOfPixels);

        int roundedSize;
        if (initialSize <= 8) {
            roundedSize = 1;
            while (roundedSize < initialSize) {
                roundedSize <<= 1;
            }
        } else {
            roundedSize = (initialSize + 7) / 8 * 8;
        }
        Log.d(TAG, "缩放比例是" + roundedSize);
        return roundedSize;

    }

    private static int computeSampleSize(BitmapFactory.Options options, int minSideLength, int maxNumOfPixels) {
        double w = options.outWidth;
        double h = options.outHeight;

        // The smallest factor that keeps the pixel count within maxNumOfPixels, where -1 disables
        // the limit; for a 1000×1000 image and 62,500 pixels, sqrt(16) gives 4.
        int lowerBound = (maxNumOfPixels == -1) ? 1 : (int) Math.ceil(Math.sqrt(w * h / maxNumOfPixels));
        // The largest factor that keeps both sides at least minSideLength, or 128 when it is -1;
        // for 1000×1000 and 250 it is floor(4), so 4.
        int upperBound = (minSideLength == -1) ? 128 : (int) Math.min(Math.floor(w / minSideLength), Math.floor(h / minSideLength));

        if (upperBound < lowerBound) {
            // return the larger one when there is no overlapping zone.
            return lowerBound;
        }
        if ((maxNumOfPixels == -1) && (minSideLength == -1)) {
            return 1;
        } else if (minSideLength == -1) {
            return lowerBound;
        } else {
            // With both limits given and overlapping, the side-length bound decides.
            return upperBound;
        }

    }

    /**
     * Checks memory, then the files directory, then the network; this form keeps whatever
     * useThumbnail was last set, which is true by default.
     */
    public void loadImage(Context context, final String location, final LoadCallback callback) {
        this.context = context;
        if (isInMemory(location)) {
            Log.d(TAG, "缓存读取图片");
            callback.onLoaded(new BitmapDrawable(context.getResources(), memoryCache.get(location)));
        } else {
            // The file name comes from the URL's last path segment and its hash, so the same URL
            // always maps to the same file.
            if (isInStorage(context, toFileName(location))) {
                Log.d(TAG, "内部存储器读取");
                loadFromLocalStorage(callback, location);
            } else {
                Log.d(TAG, "下载图片");
                downloadImage(location, callback);
            }
        }
    }

    //false 表示去原始尺寸开展布
    public void loadImage(Context context, final String location,boolean useThumbnail, final LoadCallback callback) {
        this.context = context;
        // Stored on the instance, so the setting also applies to later calls and to downloads
        // still running.
        this.useThumbnail = useThumbnail;
        if (isInMemory(location)) {
            Log.d(TAG, "缓存读取图片");
            callback.onLoaded(new BitmapDrawable(context.getResources(), memoryCache.get(location)));
        } else {
            if (isInStorage(context, toFileName(location))) {
                Log.d(TAG, "内部存储器读取");
                loadFromLocalStorage(callback, location);
            } else {
                Log.d(TAG, "下载图片");
                downloadImage(location, callback);
            }
        }
    }

    private BitmapDrawable makeThumbnail(Bitmap bitmap) {
        // extractThumbnail centre-crops and scales the bitmap to 250×250 px; otherwise the bitmap
        // is wrapped at its own size.
        if (useThumbnail)
            return new BitmapDrawable(context.getResources(), ThumbnailUtils.extractThumbnail(bitmap, 250, 250));
        else
            return new BitmapDrawable(context.getResources(),bitmap);
    }

    private Drawable makeThumbnail(Drawable drawable) {
        // Null passes through, so a download that produced no drawable reaches the callback as
        // null.
        if (drawable == null) return null;
        return makeThumbnail(((BitmapDrawable) drawable).getBitmap());
    }

    private void loadFromLocalStorage(final LoadCallback callback, String location) {
        Bitmap bitmap = null;
        String path = this.context.getFilesDir().getPath() + "/" + toFileName(location);
        File file = new File(this.context.getFilesDir(), toFileName(location));
        // If the file has gone since isInStorage checked it, the callback is not called.
        if (file.exists()) {
            String imgPath = file.getPath();
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(imgPath, options);
            int minSideLength = Math.min(250, 250);
            int maxNumOfPixels = 250 * 250;
            options.inSampleSize = calculateInSampleSize(options, minSideLength, maxNumOfPixels);
            options.inJustDecodeBounds = false;
            options.inInputShareable = true;
            options.inPurgeable = true;
            try {
                // Exceptions while decoding are caught, and the callback then gets null.
                bitmap = BitmapFactory.decodeFile(path);
            } catch (Exception e) {
            }
            if (bitmap != null) {
                callback.onLoaded(makeThumbnail(bitmap));
            } else {
                callback.onLoaded(null);
            }
        }
    }

    private void downloadImage(final String location, final LoadCallback callback) {
        executor.submit(new Runnable() {
            @Override
            public void run() {
                Drawable drawable = null;
                InputStream in = null;
                try {
                    // The format is chosen by whether the URL text contains "png" or "jpg"; any
                    // other URL leaves drawable null, so the callback gets null and nothing is
                    // cached.
                    if (location.contains("png")) {
                        in = new URL(location).openStream();
                        drawable = Drawable.createFromStream(in, "image.png");
                    } else if (location.contains("jpg")) {
                        in = new URL(location).openStream();
                        drawable = Drawable.createFromStream(in, "image.jpg");
                    }
                    final Drawable finalDrawable = drawable;
                    // The callback is posted before caching, so it does not wait for the disk
                    // write.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onLoaded(makeThumbnail(finalDrawable));
                        }
                    });
                    // Caching runs on the pool thread after the result has been posted.
                    cacheDrawable(drawable, location);
                } catch (Exception e) {
                    // An exception from opening or reading the stream is reported as null on the
                    // handler's thread.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onLoaded(null);
                        }
                    });
                } finally {
                    if (in != null) {
                        try {
                            in.close();
                        } catch (IOException ignored) {
                        }
                    }
                }
            }
        });
    }

    private void cacheDrawable(Drawable drawable, String location) {
        // Once the files directory holds more than 15 MB (15,728,640 bytes), its PNG files are
        // deleted before the new image is written.
        if (getCacheSize() > 15 * 1024 * 1024) {
            Log.d(TAG, "清空软件存储的图片");
            clearCache();
        }
        if (drawable != null) {
            try {
                saveToMemory(makeThumbnail(drawable), location);
                // When useThumbnail is on, both caches hold the 250×250 thumbnail, not the full
                // image.
                saveToFile(makeThumbnail(drawable), location);
            } catch (IOException e) {
                Log.e(TAG, "saveToFile failed", e);
                // A partly written file is deleted so that isInStorage will not find it on a later
                // load.
                new File(this.context.getFilesDir(), toFileName(location)).delete();
            }
        }
    }

    protected void saveToMemory(Drawable drawable, String location) {
        Log.d(TAG, "图片下载好之后存到缓存中");
        memoryCache.put(location, ((BitmapDrawable) drawable).getBitmap());
    }

    protected void saveToFile(Drawable drawable, String location) throws IOException {
        Log.d(TAG, "图片下载好之后，存到内部存储器中");
        Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
        File file = new File(this.context.getFilesDir(), toFileName(location));

        BufferedOutputStream out = new BufferedOutputStream(new FileOutputStream(file));
        try {
            // Written as PNG whatever the source format; PNG is lossless and ignores the quality
            // value.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
        } finally {
            // Closed in finally so the stream is released even if compress or flush throws.
            out.close();
        }

    }

    /*
     * 获取缓存大小
     */
    private long getCacheSize() {
        // Measures the whole files directory, not only the image files.
        File file = this.context.getFilesDir();
        Log.d(TAG, "file path =" + file.getPath());
        return getDirSize(file);
    }

    /*
     * 获取某个文件夹的大小
     */
    public long getDirSize(File dir) {
        long dirSize = 0;
        File[] files = dir.listFiles();
        for (int i = 0; i < files.length; i++) {
            if (files[i].isDirectory()) {
                dirSize += getDirSize(files[i]);// 如果搜获的是文件夹，则递归
            } else {
                dirSize += files[i].length();
            }
        }
        Log.d(TAG, "图片尺寸" + dirSize / 1024 / 1024);
        return dirSize;
    }

    private long getAvailableStorage() {
        StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
        int blockSize = stat.getBlockSize();
        int availableBlocks = stat.getAvailableBlocks();
        return availableBlocks * blockSize;
    }

    private void clearCache() {
        File dir = this.context.getFilesDir();
        for (int i = 0; i < dir.listFiles().length; i++) {
            // Only names containing ".png" are deleted, which includes every file saveToFile
            // writes; after each deletion the scan restarts from the beginning.
            if (dir.listFiles()[i].getName().contains(".png")) {
                dir.listFiles()[i].delete();
                clearCache();
            }
        }
    }

    private String toFileName(String location) {
        String[] pieces = location.split("/");

        String name = pieces[pieces.length - 1];
        String[] subPiece = name.split("\\.");
        String newName = subPiece[0] + "_" + Integer.toHexString(location.hashCode()) + ".png";

        return newName;
    }

    private boolean isInMemory(String location) {
        if (memoryCache.get(location) != null) {
            return true;
        }
        return false;
    }

    private boolean isInStorage(Context context, String fileName) {
        File file = new File(context.getFilesDir(), fileName);
        return file.exists();
    }

    public interface LoadCallback {
        void onLoaded(Drawable drawable);
    }

    public interface DrawableListCallback {
        void onLoaded(List<Drawable> drawable);
    }
    public interface DrawableCallback {
        void onLoaded(Drawable drawable);
    }
}
