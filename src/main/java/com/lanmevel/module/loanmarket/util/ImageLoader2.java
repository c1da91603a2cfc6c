/*
 * Loads images into an ImageView with Glide. Both methods show the same placeholder while loading
 * and the same error image on failure, and turn off Glide's animation; the rounded variant also
 * clips corners with RoundedCornersTransformation.
 */
package com.lanmevel.module.loanmarket.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.lanmevel.module.loanmarket.core.AppResources;

public class ImageLoader2 {

    public static void loadImage(Context context, String url, ImageView imageView) {
        RequestOptions options = new RequestOptions()
                .placeholder(AppResources.ResIds.lm_df_img_load)
                .error(AppResources.ResIds.lm_appkefu_card_photofail)
                .dontAnimate();
        Glide.with(context).load(url).apply(options).into(imageView);
    }

    /**
     * round is passed to RoundedCornersTransformation as a radius in dp; for example, 8 becomes 8
     * × display density pixels.
     */
    public static void loadRoundedImage(Context context, String url, ImageView imageView, int round, int radius) {
        new RequestOptions();
        RequestOptions options = RequestOptions.bitmapTransform(new RoundedCornersTransformation(context, round))
                .placeholder(AppResources.ResIds.lm_df_img_load)
                .dontAnimate()
                .error(AppResources.ResIds.lm_appkefu_card_photofail);
        Glide.with(context).load(url).apply(options).into(imageView);
    }
}
