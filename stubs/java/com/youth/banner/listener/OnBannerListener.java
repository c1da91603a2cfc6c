/*
 * Stand-in for the youth Banner's OnBannerListener (com.youth.banner.listener, not served here).
 */
package com.youth.banner.listener;

public interface OnBannerListener {

    /** A tap on the image at this position of the list given to setImages. */
    void OnBannerClick(int position);
}
