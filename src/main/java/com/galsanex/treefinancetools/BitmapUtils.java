/*
 * Converts between Base64 text and Android bitmaps, and passes a decoded image together with a
 * context to a save task. sendBitmap decodes first and then calls execute on the task it is given.
 * The task therefore receives whatever the decoder returned, including null.
 */
package com.galsanex.treefinancetools;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class BitmapUtils {

    //base64编码转为位图
    public static Bitmap decodeBase64ToBitmap(String from) {
        //将字符串转换成Bitmap类型
        Bitmap bitmap = null;
        try {
            // Bad Base64 makes decode throw, and the exception is caught below. Bytes that are not
            // an image make decodeByteArray return null. Either way the method returns null.
            byte[] bitmapArray = Base64.decode(from, Base64.NO_WRAP);
            bitmap = BitmapFactory.decodeByteArray(bitmapArray, 0,
                    bitmapArray.length);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    public static void sendBitmap(String base64String, Context context, SaveImageTask saveImageTask) {
        Bitmap bitmap = decodeBase64ToBitmap(base64String);
        // The holder packs the context and the bitmap into one object, so the task takes a single
        // argument.
        ImageHolder imageHolder = new ImageHolder();
        imageHolder.context = context;
        imageHolder.bitmap = bitmap;
        saveImageTask.execute(imageHolder);
    }

    //位图编码为base64
    public static String encodeBitmapToBase64(Bitmap bitmap) {
        // Stays an empty string when bitmap is null or when compression throws.
        String result = "";
        ByteArrayOutputStream bos = null;
        try {
            if (null != bitmap) {
                bos = new ByteArrayOutputStream();//重新压缩成二进制
                // Quality 100 is the top of the 0–100 scale. JPEG stores no alpha channel, so
                // transparent pixels are lost in an encode and decode round trip.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);//将bitmap放入字节数组中
                bos.flush();
                bos.close();
                byte[] bitmapByte = bos.toByteArray();
                result = Base64.encodeToString(bitmapByte, Base64.NO_WRAP);//将字节换成不换行的Base64字符串
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (bos != null) {
                    bos.flush();
                    bos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return result;
    }
}
