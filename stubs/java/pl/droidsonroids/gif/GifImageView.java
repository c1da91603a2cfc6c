/*
 * Stand-in for android-gif-drawable's GifImageView (pl.droidsonroids.gif; the served library
 * loads an Android-only native decoder that Robolectric can't load): an ImageView that plays an
 * android:src .gif through the stand-in GifDrawable; other sources show as in an ImageView.
 */
package pl.droidsonroids.gif;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;

import java.io.IOException;

public class GifImageView extends ImageView {

    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";

    public GifImageView(Context context) {
        super(context);
    }

    public GifImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        playSource(attrs);
    }

    public GifImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        playSource(attrs);
    }

    private void playSource(AttributeSet attrs) {
        int src = attrs == null ? 0 : attrs.getAttributeResourceValue(ANDROID_NS, "src", 0);
        if (src != 0) {
            TypedValue value = new TypedValue();
            try {
                getResources().getValue(src, value, true);
                if (value.string != null && value.string.toString().toLowerCase().endsWith(".gif")) {
                    setImageDrawable(new GifDrawable(getResources(), src));
                }
            } catch (IOException | RuntimeException e) {
                // Not decodable: the ImageView keeps what it loaded itself.
            }
        }
    }
}
