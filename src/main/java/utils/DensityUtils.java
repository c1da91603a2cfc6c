package utils;

import android.content.Context;

import com.galsanex.treefinancetools.DensityUtil;

/** dp to px (rounded) and the screen width in px. */
public class DensityUtils {

    public static int dpToPx(Context context, float dp) {
        return DensityUtil.dpToPxInt(context, dp);
    }

    public static int dp2px(Context context, int dp) {
        return DensityUtil.dpToPxInt(context, dp);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
