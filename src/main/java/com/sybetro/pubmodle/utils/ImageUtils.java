package com.sybetro.pubmodle.utils;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

/**
 * File and bitmap helpers for the photo-then-crop flow.
 */
public class ImageUtils {

    /**
     * The file path behind a file: or media content: Uri, or null if it has none.
     */
    public static String getRealPathFromUri(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        if (cursor == null) {
            return null;
        }
        try {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }

    /**
     * Turns the picture upright by its EXIF orientation and saves it in the cache;
     * returns the new path, or the original path when no turn is needed or it cannot be read.
     */
    public static String rotateAndSaveImage(String path, Context context) {
        int rotation = ImageUtil.readExifRotation(path);
        if (rotation == 0) {
            return path;
        }
        Bitmap bitmap = ImageUtil.decodeSampled(path);
        if (bitmap == null) {
            return path;
        }
        String dir = context.getCacheDir().getAbsolutePath() + "/rotated/";
        new File(dir).mkdirs();
        File saved = ImageUtil.saveBitmapToFile(ImageUtil.rotateBitmap(rotation, bitmap), dir, "rotated" + System.currentTimeMillis() + ".png");
        return saved == null ? path : saved.getAbsolutePath();
    }

    public static Uri getImageUri(Context context, String path) {
        return Uri.fromFile(new File(path));
    }

    /**
     * Decodes the file scaled down by a power of two until it is no more than twice the given size.
     */
    public static Bitmap decodeSampledBitmap(String path, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        while (options.outWidth / (sample * 2) >= reqWidth && options.outHeight / (sample * 2) >= reqHeight) {
            sample *= 2;
        }
        options.inSampleSize = sample;
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }
}
