/*
 * Converts images between files, Bitmaps and Base64 strings, and resolves a file path from a Uri.
 * The two encoders prefix their output with a PNG data-URI header, while the two decoders pass
 * their input straight to Base64.decode. A string from fileToBase64 or bitmapToBase64 must
 * therefore have that header removed before it is decoded.
 */
package com.lanmevel.module.xnpay.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class ImageUtils {

    public static String fileToBase64(String imagePath) {
        if (TextUtils.isEmpty(imagePath)) {
            return null;
        }
        InputStream in = null;
        byte[] data = null;
        String baseStr = null;
        try {
            in = new FileInputStream(imagePath);
            // The buffer is sized from available() and filled by a single read; an empty file
            // gives an empty encoding, and the method returns an empty string.
            data = new byte[in.available()];
            in.read(data);
            baseStr = Base64.encodeToString(data, Base64.DEFAULT);
            if (TextUtils.isEmpty(baseStr)) {
                baseStr = "";
                return baseStr;
            }
            // The header always names PNG, whatever the file's real format.
            if (baseStr.indexOf("data:image/png;base64,") <= -1){
                baseStr = "data:image/png;base64," + baseStr;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (null != in) {
                try {
                    in.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // Null on an empty path or on any read error.
        return baseStr;
    }

    public static boolean saveBase64ToFile(String base64, String savePath) {
        // Decoding happens outside the try, so malformed Base64 throws IllegalArgumentException
        // instead of returning false.
        byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
        for (int i = 0; i < bytes.length; i++) {
            if (bytes[i] < 0) {
                bytes[i] += 256;
            }
        }

        boolean saved = false;
        OutputStream out = null;
        try {
            out = new FileOutputStream(savePath);
            out.write(bytes);
            out.flush();
            out.close();
            // saved becomes true only after write and flush succeed; the close in finally then
            // acts on an already closed stream and has no effect.
            saved = true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (null != out) {
                try {
                    out.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        return saved;
    }

    public static Bitmap base64ToBitmap(String base64) {
        Bitmap bitmap=null;
        try {
            byte[] data = Base64.decode(base64,Base64.DEFAULT);
            // decodeByteArray returns null for bytes that are not a supported image, and bad
            // Base64 is caught, so both cases yield null.
            bitmap= BitmapFactory.decodeByteArray(data,0,data.length);
        }catch(Exception e)
        {
            e.printStackTrace();
        }
        return bitmap;
    }

    public static String bitmapToBase64(Bitmap bitmap){
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value of 100 has no effect; a null bitmap throws.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        String base64= Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);
        if (base64.indexOf("data:image/png;base64,") <= -1){
            base64 = "data:image/png;base64,"+base64;
        }
        return base64;
    }
    //通过uri获取文件的绝对路径
    @SuppressWarnings("deprecation")
    public static String getPathFromUri(Context context, Uri uri) {
        String path = null;
        if(uri == null) {
            return null;
        }
        String scheheme = uri.getScheme();
        // A Uri with no scheme is treated as a plain path, the same as file:.
        if(scheheme == null) {
            path = uri.getPath();
        } else {
            if (ContentResolver.SCHEME_FILE.equals(scheheme)) {
                path = uri.getPath();
            } else if(ContentResolver.SCHEME_CONTENT.equals(scheheme)) {
                // Queries the media DATA column; the result stays null when the cursor is empty,
                // the column is missing, or the scheme is neither file nor content.
                Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);
                if(cursor != null) {
                    if(cursor.moveToFirst()) {
                        int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                        if(index > -1) {
                            path = cursor.getString(index);
                        }
                    }
                    cursor.close();
                }
            }
        }
        return path;
    }
}
