/*
 * Stand-in for the youth Banner's ImageLoader (com.youth.banner.loader, not served here): the
 * app's way of putting each banner image into its view.
 */
package com.youth.banner.loader;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

public abstract class ImageLoader {

    public abstract void displayImage(Context context, Object path, View imageView);

    public ImageView createImageView(Context context) {
        return new ImageView(context);
    }
}
