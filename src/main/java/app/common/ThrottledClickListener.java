/*
 * Sorts clicks into accepted and too-fast by the time since the last accepted click, calling one
 * of two subclass callbacks.
 */
package app.common;

import android.view.View;

/**
 * 有间隔的点击事件定义
 */

public abstract class ThrottledClickListener implements View.OnClickListener {

    private long lastClickTime;
    private long intervalMillis = 1000L;

    public ThrottledClickListener() {
    }

    public ThrottledClickListener(long interval) {
        intervalMillis = interval;
    }

    @Override
    public void onClick(View view) {
        long currentClickTime=System.currentTimeMillis();
        long elapsedTime=currentClickTime-lastClickTime;
        // Strictly greater: at 1000 ms, after a click accepted at 5000, a click at 6000 is rapid
        // and one at 6001 is accepted.
        if(elapsedTime>intervalMillis){
            onSingleClick(view);
            // Rapid clicks leave the mark unchanged, so they never extend the wait.
            lastClickTime=currentClickTime;
        } else {
            onRapidClick(view);
        }
    }

    protected abstract void onSingleClick(View v);
    protected abstract void onRapidClick(View v);

}
