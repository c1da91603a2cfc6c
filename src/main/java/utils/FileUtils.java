package utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Files of the web page's picture upload: the camera's target, the compressed copy. */
public class FileUtils {
    private static final int MAX_SIDE = 1280;

    /** A new empty JPEG file in the app's pictures folder, for the camera to write. */
    public static File createImageFile(Activity activity) throws IOException {
        String stamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA).format(new Date());
        File dir = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        return File.createTempFile("JPEG_" + stamp + "_", ".jpg", dir);
    }

    /** Writes srcPath scaled down to at most 1280 px a side as JPEG (quality 80) to dstPath; returns that file, or the source file if writing fails. */
    public static File compressImage(String srcPath, String dstPath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(srcPath, options);
        int sample = 1;
        while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(srcPath, options);
        File dst = new File(dstPath);
        if (bitmap != null) {
            try (FileOutputStream out = new FileOutputStream(dst)) {
                if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out)) {
                    throw new IOException("JPEG compression failed");
                }
            } catch (IOException e) {
                dst.delete();
                return new File(srcPath);
            }
        }
        return dst;
    }

    public static void deleteFile(String path) {
        if (path != null && !path.isEmpty()) {
            File file = new File(path);
            if (file.exists()) {
                file.delete();
            }
        }
    }
}
