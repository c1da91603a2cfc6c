/*
 * Pull-to-refresh header for SmartRefreshLayout: a centered row holding a 40dp looping GIF and a
 * status text that starts hidden, with a 100dp minimum height. While the user pulls, the GIF
 * starts once the pull reaches half the header height and runs at normal speed. When the release
 * animator starts with height equal to extendHeight, it speeds up five times. State changes
 * rewrite the status text, and onFinish reports a 500 ms finish delay to the layout.
 */
package ui.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.util.DensityUtil;
import com.xn.rhinoceroscredit.R;
import com.zh.androidtweak.utils.VLogUtils;

import java.io.IOException;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class PullDownSBHeader extends LinearLayout implements RefreshHeader {

    private TextView mHeaderText;
    private GifImageView mGifImageView;
    private GifDrawable gifDrawable;   // 加载动画

    public PullDownSBHeader(Context context) {
        super(context);
        initView(context);
    }

    public PullDownSBHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public PullDownSBHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }


    /**
     * Loading the GIF can throw IOException. It is caught and logged, in which case gifDrawable
     * stays null and neither child view is added.
     */
    private void initView(Context context) {
        try {
            setGravity(Gravity.CENTER);
            mHeaderText = new TextView(context);
            mHeaderText.setTextColor(context.getResources().getColor(R.color.color_999999));
            mHeaderText.setTextSize(12f);
            mHeaderText.setPadding(DensityUtil.dp2px(10), 0, 0, 0);
            // Starts hidden; onStateChanged still keeps its text current.
            mHeaderText.setVisibility(GONE);

            mGifImageView = new GifImageView(context);
            gifDrawable = new GifDrawable(getResources(),R.mipmap.ic_down_loading);
            mGifImageView.setImageDrawable(gifDrawable);

            addView(mGifImageView, DensityUtil.dp2px(40), DensityUtil.dp2px(40));
            addView(mHeaderText, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            setMinimumHeight(DensityUtil.dp2px(100));
        } catch (IOException e) {
            VLogUtils.e(e.getMessage());
        }
    }

    @Override
    public View getView() {
        return this;
    }

    /**
     * Translate makes the header move along with the pulled content.
     */
    @Override
    public SpinnerStyle getSpinnerStyle() {
        return SpinnerStyle.Translate;
    }

    @Override
    public void setPrimaryColors(int... colors) {
    }

    @Override
    public void onInitialized(@NonNull RefreshKernel kernel, int height, int extraSpace) {

    }

    @Override
    public void onPulling(float percent, int offset, int height, int extendHeight) {
        // percent reaches 0.5 at half the header height, e.g. a 50dp pull on a 100dp header. The
        // isRunning check keeps repeated pull events from restarting the animation.
        if (percent >= 0.5 && !gifDrawable.isRunning()) {
            gifDrawable.start();    //开始播放
        }
        // Resets the speed on every pull, so the 5x speed set after a release does not carry into
        // the next pull.
        gifDrawable.setSpeed(1.0f);
    }

    @Override
    public void onReleasing(float percent, int offset, int height, int extendHeight) {
    }

    @Override
    public void onReleased(RefreshLayout refreshLayout, int height, int extendHeight) {
    }

    @Override
    public void onStartAnimator(@NonNull RefreshLayout refreshLayout, int height, int extendHeight) {

        // Speeds the animation up only when the two heights are equal.
        if (height == extendHeight) {
            gifDrawable.setSpeed(5.0f);    // 释放后
        }

    }


    @Override
    public int onFinish(@NonNull RefreshLayout refreshLayout, boolean success) {
        if (success) {
            VLogUtils.d("刷新完成");
        } else {
            VLogUtils.d("刷新失败");
        }
        // Milliseconds the layout waits before closing the header after refresh ends.
        return 500;
    }

    @Override
    public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {

    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }


    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        // None and PullDownToRefresh share the idle prompt; other states leave the text unchanged.
        switch (newState) {
            case None:
            case PullDownToRefresh:
                mHeaderText.setText("下拉刷新数据");
                break;
            case Refreshing:
                mHeaderText.setText("正在加载中");
                break;
            case ReleaseToRefresh:
                mHeaderText.setText("释放刷新数据");
                break;
            default:
                break;
        }
    }
}
