package com.sybetro.pubmodle.View.SSDHorizontalListView.utils.v16;

import android.view.View;

import com.sybetro.pubmodle.View.SSDHorizontalListView.utils.v14.ViewHelper14;

/**
 * API 16+: runs posted actions on the next animation frame.
 */
public class ViewHelper16 extends ViewHelper14 {

    public ViewHelper16(View view) {
        super(view);
    }

    @Override
    public void post(Runnable action) {
        view.postOnAnimation(action);
    }
}
