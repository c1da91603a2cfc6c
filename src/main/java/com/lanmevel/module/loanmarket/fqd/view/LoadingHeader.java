/*
 * Serves as the SmartRefreshLayout header: a centred TextView whose text follows the refresh
 * states reported to onStateChanged and the outcome reported to onFinish. It ignores pull offsets,
 * colours and horizontal drag, and its Translate spinner style makes it move together with the
 * content.
 */
package com.lanmevel.module.loanmarket.fqd.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

/**
 * Pull-to-refresh header of the loan tab: one line telling the state.
 */
public class LoadingHeader extends LinearLayout implements RefreshHeader {
    private final TextView stateText;

    public LoadingHeader(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        // 12 dp of vertical padding in pixels; at density 2 that is 24 px above and below the
        // text.
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        setPadding(0, pad, 0, pad);
        stateText = new TextView(context);
        stateText.setTextColor(Color.parseColor("#999999"));
        stateText.setTextSize(12);
        stateText.setText("下拉刷新");
        addView(stateText);
    }

    public View getView() {
        return this;
    }

    public SpinnerStyle getSpinnerStyle() {
        return SpinnerStyle.Translate;
    }

    public void setPrimaryColors(int... colors) {
    }

    public void onInitialized(RefreshKernel kernel, int height, int extendHeight) {
    }

    public void onPulling(float percent, int offset, int height, int extendHeight) {
    }

    public void onReleasing(float percent, int offset, int height, int extendHeight) {
    }

    public void onReleased(RefreshLayout refreshLayout, int height, int extendHeight) {
    }

    public void onStartAnimator(RefreshLayout refreshLayout, int height, int extendHeight) {
    }

    /**
     * The returned 300 is the number of milliseconds the layout keeps the finished text on screen
     * before it closes the header.
     */
    public int onFinish(RefreshLayout refreshLayout, boolean success) {
        stateText.setText(success ? "刷新完成" : "刷新失败");
        return 300;
    }

    public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {
    }

    public boolean isSupportHorizontalDrag() {
        return false;
    }

    /**
     * States not matched here leave the current text as it is, which keeps the onFinish message
     * visible while the header closes.
     */
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        if (newState == RefreshState.Refreshing) {
            stateText.setText("正在加载");
        } else if (newState == RefreshState.ReleaseToRefresh) {
            stateText.setText("释放刷新");
        } else if (newState == RefreshState.PullDownToRefresh) {
            stateText.setText("下拉刷新");
        }
    }
}
