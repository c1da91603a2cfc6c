/*
 * Builds Universal Image Loader display options that differ only in the duration given to
 * FadeInBitmapDisplayer. Each factory shows default_head while loading and caches in both memory
 * and disk. Each decodes to the exact target size in RGB_565. The fixed-name methods fade in over
 * 0, 90, 180, 20 and 5 milliseconds, and createRotatedOptions uses its degrees argument as that
 * duration.
 */
package com.sybetro.pubmodle.product;

import android.graphics.Bitmap;

import com.sybetro.pubmodle.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

public class ImageOptions {
    /**
     * sizePx goes to showImageForEmptyUri and showImageOnFail, which take a drawable resource id,
     * so the value must name a drawable. That drawable is shown for a null or empty URI and when
     * loading fails. A duration of 0 makes the image appear at once.
     */
    public static DisplayImageOptions createOptions(int sizePx) {
        // RGB_565 stores two bytes per pixel instead of four and has no alpha, so it roughly
        // halves bitmap memory, but transparent areas are not kept.
        return new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.default_head)
                .showImageForEmptyUri(sizePx)
                .showImageOnFail(sizePx)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .resetViewBeforeLoading(false)
                .displayer(new FadeInBitmapDisplayer(0))
                .build();
    }

    /**
     * Fades in over 90 ms; FadeInBitmapDisplayer only animates alpha, so the image is not turned.
     */
    public static DisplayImageOptions createOptionsRotated90(int sizePx) {
        return new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.default_head)
                .showImageForEmptyUri(sizePx)
                .showImageOnFail(sizePx)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .resetViewBeforeLoading(false)
                .displayer(new FadeInBitmapDisplayer(90))
                .build();
    }

    /**
     * Same options with a 180 ms fade-in.
     */
    public static DisplayImageOptions createOptionsRotated180(int sizePx) {
        return new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.default_head)
                .showImageForEmptyUri(sizePx)
                .showImageOnFail(sizePx)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .resetViewBeforeLoading(false)
                .displayer(new FadeInBitmapDisplayer(180))
                .build();
    }

    /**
     * Same options with a 20 ms fade-in.
     */
    public static DisplayImageOptions createOptionsRotated20(int sizePx) {
        return new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.default_head)
                .showImageForEmptyUri(sizePx)
                .showImageOnFail(sizePx)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .resetViewBeforeLoading(false)
                .displayer(new FadeInBitmapDisplayer(20))
                .build();
    }

    /**
     * Same options with a 5 ms fade-in, barely different from the instant display of
     * createOptions.
     */
    public static DisplayImageOptions createOptionsRotated5(int sizePx) {
        return new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.default_head)
                .showImageForEmptyUri(sizePx)
                .showImageOnFail(sizePx)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .resetViewBeforeLoading(false)
                .displayer(new FadeInBitmapDisplayer(5))
                .build();
    }

    /**
     * General form of the factories above. degrees becomes the fade duration in milliseconds, so
     * createRotatedOptions(px, 90) builds the same options as createOptionsRotated90(px).
     */
    public static DisplayImageOptions createRotatedOptions(int sizePx, int degrees) {
        return new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.default_head)
                .showImageForEmptyUri(sizePx)
                .showImageOnFail(sizePx)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .resetViewBeforeLoading(false)
                .displayer(new FadeInBitmapDisplayer(degrees))
                .build();
    }
}
