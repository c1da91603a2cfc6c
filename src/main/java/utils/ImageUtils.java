package utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.provider.MediaStore;

import java.io.IOException;

/** Base64 images (base64ToBitmap comes from the cashier's ImageUtils), data URLs, saving to the gallery. */
public class ImageUtils extends com.lanmevel.module.xnpay.util.ImageUtils {

    /** "data:image/png;base64,xxxx" (or bare base64) to a Bitmap; IOException when it can't be decoded. */
    public static Bitmap dataUrlToBitmap(String dataUrl) throws IOException {
        Bitmap bitmap = dataUrl == null ? null : base64ToBitmap(dataUrl.substring(dataUrl.indexOf(',') + 1));
        if (bitmap == null) {
            throw new IOException("not an image");
        }
        return bitmap;
    }

    /** Saves a base64 picture (or data URL) to the system gallery under the given title. */
    public static void saveImage(Context context, String base64, String name) {
        try {
            MediaStore.Images.Media.insertImage(context.getContentResolver(), dataUrlToBitmap(base64), name, null);
        } catch (IOException e) {
            com.zh.androidtweak.utils.VLogUtils.e(e.getMessage());
        }
    }
}
