/*
 * Scales each ViewPager page down linearly with its distance from the center page, floored at 0.9:
 * position 0 gives 1.0, ±0.5 gives 0.95, and ±1 or beyond gives 0.9.
 */
package com.lanmevel.module.loanmarket.fqd.view;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Shrinks the pages beside the current one.
 */
public class ZoomPageTransformer implements ViewPager.PageTransformer {
    private static final float MIN_SCALE = 0.9f;

    @Override
    public void transformPage(View page, float position) {
        float scale = Math.max(MIN_SCALE, 1 - Math.abs(position) * (1 - MIN_SCALE));
        page.setScaleX(scale);
        page.setScaleY(scale);
    }
}
