package utils;

import android.content.Context;

import com.lanmevel.module.loanmarket.util.RoundedCornersTransformation;

/** Glide transformation rounding the corners by radius dp: the loan market's RoundedCornersTransformation. */
public class RoundedCornerTransform extends RoundedCornersTransformation {

    public RoundedCornerTransform(Context context, int radius) {
        super(context, radius);
    }
}
