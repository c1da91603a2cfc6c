/*
 * Calls onMultiClick only when NoDoubleClickUtils saw no earlier call within 500 ms, from any
 * listener.
 */
package com.zh.androidtweak.utils;

import android.view.View;

/**
 * 防止重复点击的操作类
 */
public abstract class OnMultiClickListener implements View.OnClickListener {

    public abstract void onMultiClick(View view);

    @Override
    public void onClick(View v) {
        if (!NoDoubleClickUtils.isDoubleClick()) {
            onMultiClick(v);
        }
    }
}
