/*
 * Stand-in for the Tiny image compressor (com.zxy.tiny, not served here), with only the members
 * the app calls. compress() decodes the source image, scales it down to fit the options' width
 * and height (either way round, keeping its aspect), writes it as a JPEG into a new file in the
 * temp directory, and reports that file on the main thread. A dimension of 0 sets no limit.
 */
package com.zxy.tiny;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import com.zxy.tiny.callback.FileCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class Tiny {
    private static final Tiny INSTANCE = new Tiny();
    private static final int JPEG_QUALITY = 76;

    public static Tiny getInstance() {
        return INSTANCE;
    }

    public FileJob source(File file) {
        return new FileJob(file);
    }

    /**
     * Tiny's own FileCompressOptions also carry a quality, a target size and an output path; this
     * stub has only width and height, always writes at quality 76 and picks a temp file.
     */
    public static class FileCompressOptions {
        public int width;
        public int height;
    }

    public static class FileJob {
        private final File source;
        private FileCompressOptions options = new FileCompressOptions();

        FileJob(File source) {
            this.source = source;
        }

        public FileJob asFile() {
            return this;
        }

        public FileJob withOptions(FileCompressOptions options) {
            this.options = options;
            return this;
        }

        public void compress(final FileCallback callback) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    String out = null;
                    Throwable error = null;
                    try {
                        out = compressToFile();
                    } catch (IOException | RuntimeException e) {
                        error = e;
                    }
                    final String outfile = out;
                    final Throwable t = error;
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            callback.callback(t == null, outfile, t);
                        }
                    });
                }
            }).start();
        }

        private String compressToFile() throws IOException {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(source.getPath(), bounds);
            if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
                throw new IOException("not an image: " + source);
            }
            int longLimit = Math.max(options.width, options.height);
            int shortLimit = Math.min(options.width, options.height);
            int longSide = Math.max(bounds.outWidth, bounds.outHeight);
            int shortSide = Math.min(bounds.outWidth, bounds.outHeight);
            float scale = 1f;
            if (longLimit > 0 && longSide > longLimit) {
                scale = longLimit / (float) longSide;
            }
            if (shortLimit > 0 && shortSide * scale > shortLimit) {
                scale = shortLimit / (float) shortSide;
            }
            BitmapFactory.Options decode = new BitmapFactory.Options();
            decode.inSampleSize = 1;
            while (longSide / (decode.inSampleSize * 2) >= longSide * scale) {
                decode.inSampleSize *= 2;
            }
            Bitmap bitmap = BitmapFactory.decodeFile(source.getPath(), decode);
            if (bitmap == null) {
                throw new IOException("cannot decode " + source);
            }
            int w = Math.max(1, Math.round(bounds.outWidth * scale));
            int h = Math.max(1, Math.round(bounds.outHeight * scale));
            if (bitmap.getWidth() != w || bitmap.getHeight() != h) {
                bitmap = Bitmap.createScaledBitmap(bitmap, w, h, true);
            }
            File outfile = File.createTempFile("tiny", ".jpg");
            try (OutputStream os = new FileOutputStream(outfile)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, os);
            }
            return outfile.getAbsolutePath();
        }
    }
}
