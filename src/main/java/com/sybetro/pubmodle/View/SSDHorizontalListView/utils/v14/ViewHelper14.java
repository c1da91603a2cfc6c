/*
 * post forwards to View.post and isSupported always returns true. ViewHelper16 extends this class
 * and overrides only post.
 */
package com.sybetro.pubmodle.View.SSDHorizontalListView.utils.v14;

import android.view.View;

import com.sybetro.pubmodle.View.SSDHorizontalListView.utils.ViewHelper;

/**
 * API 14+: scrolls with View.setScrollX.
 */
public class ViewHelper14 extends ViewHelper.ViewHelperBase {

    public ViewHelper14(View view) {
        super(view);
    }

    @Override
    public void setScrollX(int value) {
        view.setScrollX(value);
    }

    @Override
    public void post(Runnable action) {
        view.post(action);
    }

    @Override
    public boolean isSupported() {
        return true;
    }
}
