package com.galsanex.treefinancetools;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.webkit.WebView;

/**
 * Takes a picture of a web view and saves it to the gallery.
 */
public class Screenshotter {

    private final Activity activity;

    public Screenshotter(Activity activity) {
        this.activity = activity;
    }

    /**
     * @param onFinished run once the picture is taken
     * @param wholePage  the whole page rather than the visible part
     * @param save       save the picture to the gallery
     */
    public void capture(WebView webView, Runnable onFinished, boolean wholePage, boolean save) {
        int width = webView.getWidth();
        int height = wholePage ? Math.max(webView.getHeight(), (int) (webView.getContentHeight() * webView.getScale()))
                : webView.getHeight();
        if (width > 0 && height > 0) {
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            if (!wholePage) {
                canvas.translate(-webView.getScrollX(), -webView.getScrollY());
            }
            webView.draw(canvas);
            if (save) {
                ImageHolder holder = new ImageHolder();
                holder.context = activity;
                holder.bitmap = bitmap;
                new SaveImageTask().execute(holder);
            }
        }
        if (onFinished != null) {
            onFinished.run();
        }
    }
}
