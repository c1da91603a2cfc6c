/*
 * A mutable holder that carries a Context and a Bitmap into an image task and carries the results
 * back out. SaveImageTask reads context and bitmap, then writes uri and errorCode into the same
 * instance.
 */
package com.galsanex.treefinancetools;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

/**
 * 用于在异步操作时传递应用的Context和Bitmap。
 * <br/>
 */
public class ImageHolder {

    /** 图片的所有者实例。*/
    Context context;

    /** 当前图片内容。*/
    Bitmap bitmap;

    /** 当前图片的Uri。*/
    Uri uri;

    Runnable onFinished;

    /** 图片的状态，重置时为0。*/
    int state;

    /** 错误码：0=成功；1=失败。*/
    int errorCode;

    int maxSize;

    int quality;

    /**
     * Clears only bitmap, uri and state; context, errorCode, maxSize and quality keep their
     * values.
     */
    void reset() {
        bitmap = null;
        uri = null;
        state = 0;
    }

    void releaseContext() {
        context = null;
    }

}
