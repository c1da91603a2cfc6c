package com.sybetro.pubmodle.product;

import android.graphics.Bitmap;

import com.sybetro.pubmodle.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

/**
 * Factory methods for the image loader's display options. All six build the same chain and differ
 * only in the int passed to the displayer. Changing one step here without the others makes them
 * drift apart.
 */
public class ImageOptions {
    public static DisplayImageOptions createOptions(int sizePx) {
        return new DisplayImageOptions.Builder()
                .b(R.drawable.default_head)
                .c(sizePx)
                .d(sizePx)
                .b(true)
                .d(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .a(false)
                .displayer(new com.nostra13.universalimageloader.core.b.c_2(0))
                .d();
    }

    public static DisplayImageOptions createOptionsRotated90(int sizePx) {
        return new DisplayImageOptions.Builder()
                .b(R.drawable.default_head)
                .c(sizePx)
                .d(sizePx)
                .b(true)
                .d(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .a(false)
                .displayer(new com.nostra13.universalimageloader.core.b.c_2(90))
                .d();
    }

    public static DisplayImageOptions createOptionsRotated180(int sizePx) {
        return new DisplayImageOptions.Builder()
                .b(R.drawable.default_head)
                .c(sizePx)
                .d(sizePx)
                .b(true)
                .d(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .a(false)
                .displayer(new com.nostra13.universalimageloader.core.b.c_2(180))
                .d();
    }

    public static DisplayImageOptions createOptionsRotated20(int sizePx) {
        return new DisplayImageOptions.Builder()
                .b(R.drawable.default_head)
                .c(sizePx)
                .d(sizePx)
                .b(true)
                .d(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .a(false)
                .displayer(new com.nostra13.universalimageloader.core.b.c_2(20))
                .d();
    }

    public static DisplayImageOptions createOptionsRotated5(int sizePx) {
        return new DisplayImageOptions.Builder()
                .b(R.drawable.default_head)
                .c(sizePx)
                .d(sizePx)
                .b(true)
                .d(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .a(false)
                .displayer(new com.nostra13.universalimageloader.core.b.c_2(5))
                .d();
    }

    /**
     * General form of the fixed-value factories. createRotatedOptions(sizePx, 90) builds the same
     * options as createOptionsRotated90(sizePx).
     */
    public static DisplayImageOptions createRotatedOptions(int sizePx, int degrees) {
        return new DisplayImageOptions.Builder()
                .b(R.drawable.default_head)
                .c(sizePx)
                .d(sizePx)
                .b(true)
                .d(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .a(false)
                .displayer(new com.nostra13.universalimageloader.core.b.c_2(degrees))
                .d();
    }
}
