/*
 * Inflates the banner layout as an ImageView and has Glide load the URL into it; any exception is
 * logged and the view, possibly null, is still returned.
 */
package utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.xn.rhinoceroscredit.R;
import com.zh.androidtweak.utils.VLogUtils;

public class BannerImageLoader {
    public static ImageView loadBanner(Context context, String url) {
        ImageView bannerImageView = null;
        try {

            bannerImageView = (ImageView) LayoutInflater.from(context).inflate(R.layout.view_banner, null);
            Glide.with(context).load(url).into(bannerImageView);

        } catch (Exception e) {
            VLogUtils.e(e.getMessage());
        }
        return bannerImageView;
    }
}
