/*
 * Adds a Glide transformation that redraws a bitmap with rounded corners. The constructor turns a
 * dp radius into pixels. transform draws the source through a clamped BitmapShader onto a
 * same-sized ARGB_8888 bitmap taken from the pool when it can be, and the cache key includes the
 * rounded radius so that each radius is cached separately.
 */
package com.lanmevel.module.loanmarket.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;

public class RoundedCornersTransformation extends BitmapTransformation {
    /**
     * Corner radius in pixels for this instance.
     */
    private float cornerRadius;

    public RoundedCornersTransformation(Context context) {
        this(context, 4);
    }

    public RoundedCornersTransformation(Context context, int cornersInDp) {
        super();
        // The density comes from Resources.getSystem(), not from the context. For example, density
        // 2.0 with the default of 4 dp gives 8 px.
        cornerRadius = Resources.getSystem().getDisplayMetrics().density * cornersInDp;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        return roundBitmap(pool, toTransform);
    }

    private Bitmap roundBitmap(BitmapPool pool, Bitmap source) {

        Bitmap newBitmap = null;
        if (source != null) {
            // outWidth and outHeight are not used; the result always has the source's size. A null
            // source returns null.
            newBitmap = pool.get(source.getWidth(), source.getHeight(),
                    Bitmap.Config.ARGB_8888);
            if (newBitmap == null) {
                newBitmap = Bitmap.createBitmap(source.getWidth(), source.getHeight(),
                        Bitmap.Config.ARGB_8888);
            }

            Paint paint = new Paint();
            // CLAMP tiling with a rectangle exactly the size of the source maps each pixel once,
            // and drawRoundRect leaves the corners outside the radius transparent.
            BitmapShader shader = new BitmapShader(source, Shader.TileMode.CLAMP,
                    Shader.TileMode.CLAMP);
            paint.setShader(shader);
            paint.setAntiAlias(true);
            Canvas canvas = new Canvas(newBitmap);
            RectF rectF = new RectF(0, 0, source.getWidth(), source.getHeight());
            canvas.drawRoundRect(rectF, cornerRadius, cornerRadius, paint);
        }

        return newBitmap;
    }

    public String getId() {
        // Rounding means radii that differ by less than half a pixel share a key; for example, 8.2
        // px and 7.9 px both give the class name followed by "8".
        return getClass().getName() + Math.round(cornerRadius);
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update(getId().getBytes(CHARSET));
    }
}
