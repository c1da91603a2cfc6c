/*
 * Holds bitmaps in memory keyed by string id, using an access-ordered map so iteration runs from
 * least to most recently used. Each put keeps a running byte total of the stored bitmaps. After
 * each put, it evicts the oldest entries until the total fits a limit recomputed from the JVM's
 * current free memory.
 */
package com.sybetro.pubmodle.imageloader;

import android.graphics.Bitmap;
import android.util.Log;

import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/*
 * 说明： 内存缓存
 */
public class MemoryCache {
    private static final String TAG = "MemoryCache";
    /**
     * Overwritten by the constructor, and again by every trimToSize call.
     */
    private long maxSize = 1000 * 100;

    //当前缓存
    private long currentSize = 0;

    /**
     * The true flag orders entries by access, so both get and put move an id to the end, and
     * eviction starts with the least recently used one.
     */
    private Map<String, Bitmap> cache = Collections
            .synchronizedMap(new LinkedHashMap<String, Bitmap>(10, 1.5f, true));

    public MemoryCache() {
        Log.d(TAG, "freeMemory = " + Runtime.getRuntime().freeMemory());
        // The starting limit is half the free heap, but each put later replaces it with a quarter.
        setMaxSize(Runtime.getRuntime().freeMemory() / 2);
    }

    public void setMaxSize(long i) {
        this.maxSize = i;
        Log.i(TAG,
                "MemoryCache will use up to " + maxSize / 1024.0 / 1024.0
                        + "MB");
    }

    public Bitmap get(String id) {
        Bitmap res = null;
        try {
            if (!cache.containsKey(id)) {
                return null;
            }
            res = cache.get(id);
        } catch (NullPointerException ex) {
        }
        return res;
    }

    public void put(String id, Bitmap bitmap) {
        // Locks the synchronized map's own monitor so the size update and eviction happen as one
        // step with respect to other puts.
        synchronized (cache) {
        try {
            if (cache.containsKey(id)) {
                // When an id is replaced, the old bitmap's size is subtracted first so the total
                // is not counted twice.
                currentSize -= sizeOf(cache.get(id));
            }
            cache.put(id, bitmap);
            currentSize += sizeOf(bitmap);
            Log.d(TAG, "缓存数量" + cache.keySet().size());
            trimToSize();
        } catch (Throwable th) {
            th.printStackTrace();
        }
        }
    }

    private void trimToSize() {
        Log.i(TAG, "cache size=" + currentSize + " length=" + cache.size());
        // For example, with 40 MB free the limit becomes 10 MB, and a 12 MB total then evicts
        // entries until it is at or below 10 MB.
        maxSize = Runtime.getRuntime().freeMemory() / 4;
        Log.i(TAG,"存储的图片总容量 =" + currentSize + " 内存中限制容量 =" + maxSize);
        if (currentSize > maxSize) {
            Iterator<Map.Entry<String, Bitmap>> iter = cache.entrySet().iterator();
            while (iter.hasNext()) {
                Map.Entry<String, Bitmap> entry = iter.next();
                currentSize -= sizeOf(entry.getValue());
                iter.remove();
                // Stops as soon as the total fits; a bitmap that alone exceeds the limit empties
                // the whole map, itself included.
                if (currentSize <= maxSize)
                    break;
            }
            Log.i(TAG, "存储图片过多，删除部分图片");
        }else {
            Log.i(TAG, "存储空间充足，继续存储图片");
        }

    }

    private long sizeOf(Bitmap bitmap) {
        // Bytes per row times height; a 100x100 ARGB_8888 bitmap gives 400 × 100 = 40,000 bytes.
        return bitmap == null ? 0 : bitmap.getRowBytes() * bitmap.getHeight();
    }

    public void clear() {
        cache.clear();
    }
}
