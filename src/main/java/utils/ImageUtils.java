package utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.provider.MediaStore;

/** Base64 images (base64ToBitmap comes from the cashier's ImageUtils), data URLs, saving to the gallery. */
public class ImageUtils extends com.lanmevel.module.xnpay.util.ImageUtils {

    /** "data:image/png;base64,xxxx" (or bare base64) to a Bitmap; null when it can't be decoded. */
    public static Bitmap dataUrlToBitmap(String dataUrl) {
        if (dataUrl == null) {
            return null;
        }
        return base64ToBitmap(dataUrl.substring(dataUrl.indexOf(',') + 1));
    }

    /** Saves a base64 picture (or data URL) to the system gallery under the given title. */
    public static void saveImage(Context context, String base64, String name) {
        Bitmap bitmap = dataUrlToBitmap(base64);
        if (bitmap != null) {
            MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap, name, null);
        }
    }
}
