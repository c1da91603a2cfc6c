/*
 * Pairs with InfinitePagerAdapter: setAdapter jumps without animation to the adapter's middle
 * start position so the user can swipe either way. Auto-scroll posts a runnable that advances one
 * page every 3000 ms and re-posts itself while the flag is on. Detaching removes the pending post,
 * and attaching restarts it if the flag is still set.
 */
package com.lanmevel.module.loanmarket.fqd.view.infiniteviewpager;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * ViewPager for an InfinitePagerAdapter: starts in the middle of the loop and can turn the pages
 * by itself while it is attached to a window.
 */
public class InfiniteViewPager extends ViewPager {
    private static final long AUTO_SCROLL_INTERVAL = 3000;
    private boolean autoScroll;

    private final Runnable nextPage = new Runnable() {
        @Override
        public void run() {
            PagerAdapter adapter = getAdapter();
            // Stops rescheduling itself once auto-scroll is off, the adapter is missing, or there
            // is at most one page.
            if (autoScroll && adapter != null && adapter.getCount() > 1) {
                setCurrentItem(getCurrentItem() + 1, true);
                postDelayed(this, AUTO_SCROLL_INTERVAL);
            }
        }
    };

    public InfiniteViewPager(Context context) {
        super(context);
    }

    public InfiniteViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        super.setAdapter(adapter);
        if (adapter instanceof InfinitePagerAdapter) {
            setCurrentItem(((InfinitePagerAdapter) adapter).getStartPosition(), false);
        }
    }

    public void startAutoScroll() {
        autoScroll = true;
        // Removing first keeps repeated calls from stacking several timers.
        removeCallbacks(nextPage);
        postDelayed(nextPage, AUTO_SCROLL_INTERVAL);
    }

    public void stopAutoScroll() {
        autoScroll = false;
        removeCallbacks(nextPage);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancels the pending page turn but leaves autoScroll set, so onAttachedToWindow can
        // resume it.
        removeCallbacks(nextPage);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (autoScroll) {
            startAutoScroll();
        }
    }
}
