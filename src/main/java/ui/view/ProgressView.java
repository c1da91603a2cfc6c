/*
 * Draws a bar that fills the left share of its area in proportion to a 0–100 progress value.
 * onSizeChanged caches the view size, and onDraw fills a rectangle as wide as width × progress /
 * 100. For example, 300px at progress 40 fills 120px. setProgress triggers a redraw, while
 * setColor does not.
 */
package ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

/**
 * 加载进度
 */

public class ProgressView extends View {

    private Paint mPaint;
    private int progress;
    private int mWidth, mHeight;

    public ProgressView(Context context) {
        this(context, null);
    }

    public ProgressView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProgressView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mPaint = new Paint();
        mPaint.setDither(true);
        mPaint.setAntiAlias(true);
        mPaint.setStrokeWidth(10);
        mPaint.setColor(Color.RED);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        mWidth = w;
        mHeight = h;
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    protected void onDraw(Canvas canvas) {

        // Dividing by 100f keeps the fraction, so small progress values on narrow views are not
        // truncated to zero.
        canvas.drawRect(0, 0, mWidth * progress / 100f, mHeight, mPaint);

        super.onDraw(canvas);
    }


    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    /**
     * No invalidate here; the new color appears at the next redraw, such as the one triggered by
     * setProgress.
     */
    public void setColor(int color) {
        mPaint.setColor(color);
    }
}
