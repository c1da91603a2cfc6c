/*
 * Draws a grey track, a blue span between two round thumbs and a label over each thumb, placing
 * each one by mapping its value to an x position inside a margin of one thumb radius. Touches go
 * the other way: toValue snaps an x position to the nearest step and clamps it to [min, max], and
 * move applies it to the thumb chosen on ACTION_DOWN. setRules and setValue set the range and the
 * thumbs from code without calling the listener; each handled touch event reports onRangeChanged
 * with isFromUser true.
 */
package com.lanmevel.module.loanmarket.fqd.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Two-thumb range bar. Values run from min to max in steps; a drag moves the nearer thumb and
 * reports the range. Each thumb shows its description text above it.
 */
public class RangeSeekBar extends View {

    public interface OnRangeChangedListener {
        void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser);

        void onStartTrackingTouch(RangeSeekBar view, boolean isLeft);

        void onStopTrackingTouch(RangeSeekBar view, boolean isLeft);
    }

    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    /**
     * The defaults give a 0 to 100 range with both thumbs at the ends until setRules is called.
     */
    private float min = 0;
    private float max = 100;
    private float step = 1;
    private float leftValue = 0;
    private float rightValue = 100;
    private String leftDescription = "";
    private String rightDescription = "";
    /**
     * Chosen once per gesture on ACTION_DOWN and kept until the next press, so a drag never
     * switches thumbs partway.
     */
    private boolean draggingLeft;
    private OnRangeChangedListener listener;

    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        linePaint.setStrokeWidth(3 * density);
        thumbPaint.setColor(Color.parseColor("#3884ff"));
        textPaint.setColor(Color.parseColor("#333333"));
        textPaint.setTextSize(12 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setOnRangeChangedListener(OnRangeChangedListener listener) {
        this.listener = listener;
    }

    /**
     * @param cells kept for the callers' form; the bar is continuous between the steps
     */
    public void setRules(float min, float max, float step, int cells) {
        this.min = min;
        // Guarantees max > min, so toX and toValue never divide by zero; for example, setRules(5,
        // 5, 1, 0) gives the range 5 to 6.
        this.max = max > min ? max : min + 1;
        // A zero or negative step falls back to 1, which keeps the rounding in toValue defined.
        this.step = step > 0 ? step : 1;
        // Resets both thumbs to the ends of the new range.
        setValue(this.min, this.max);
    }

    /**
     * Places both thumbs without notifying the listener.
     */
    public void setValue(float left, float right) {
        // The arguments work in either order: setValue(80, 20) puts the left thumb at 20 and the
        // right at 80. Both are clamped to the range but not snapped to a step.
        leftValue = clamp(Math.min(left, right));
        rightValue = clamp(Math.max(left, right));
        invalidate();
    }

    public void setLeftProgressDescription(String text) {
        leftDescription = text;
        invalidate();
    }

    public void setRightProgressDescription(String text) {
        rightDescription = text;
        invalidate();
    }

    private float clamp(float value) {
        return Math.max(min, Math.min(max, value));
    }

    private float radius() {
        return 10 * density;
    }

    private float toX(float value) {
        // Maps a value linearly onto the track between the two thumb radii, so a thumb at min or
        // max stays fully visible. With width 300 px, radius 30 px and range 0 to 100, the value
        // 50 gives 30 + 240 * 0.5 = 150 px.
        float usable = getWidth() - 2 * radius();
        return radius() + usable * (value - min) / (max - min);
    }

    private float toValue(float x) {
        // Math.max(1, ...) keeps the divisor positive before the view has a width.
        float usable = Math.max(1, getWidth() - 2 * radius());
        float raw = min + (x - radius()) / usable * (max - min);
        // Rounds to the nearest step counted from min. In the example above, with step 5, x = 100
        // gives a raw value of 70 / 240 * 100 ≈ 29.2, which rounds to 6 steps, so 30. A step past
        // max is then clamped back to max.
        return clamp(min + Math.round((raw - min) / step) * step);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for 48 dp of height; resolveSize lets an exact or smaller limit from the parent
        // win.
        int height = (int) (48 * density);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The track sits one radius plus 2 dp above the bottom, which leaves the space above it
        // for the labels.
        float y = getHeight() - radius() - 2 * density;
        linePaint.setColor(Color.parseColor("#dddddd"));
        canvas.drawLine(radius(), y, getWidth() - radius(), y, linePaint);
        linePaint.setColor(Color.parseColor("#3884ff"));
        canvas.drawLine(toX(leftValue), y, toX(rightValue), y, linePaint);
        canvas.drawCircle(toX(leftValue), y, radius(), thumbPaint);
        canvas.drawCircle(toX(rightValue), y, radius(), thumbPaint);
        // Labels are centred on each thumb, with their baseline 6 dp above the top of the thumb.
        float textY = y - radius() - 6 * density;
        canvas.drawText(leftDescription, toX(leftValue), textY, textPaint);
        canvas.drawText(rightDescription, toX(rightValue), textY, textPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Computed before the switch, so every action uses the same snapped and clamped value.
        float value = toValue(event.getX());
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Ties go to the left thumb, including when both thumbs sit on the same spot.
                draggingLeft = Math.abs(event.getX() - toX(leftValue)) <= Math.abs(event.getX() - toX(rightValue));
                if (getParent() != null) {
                    // Keeps a scrolling parent from taking over the drag once this bar has claimed
                    // the press.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (listener != null) {
                    listener.onStartTrackingTouch(this, draggingLeft);
                }
                move(value);
                return true;
            case MotionEvent.ACTION_MOVE:
                move(value);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The release position is applied too, so the last value reported is where the
                // finger lifted.
                move(value);
                if (listener != null) {
                    listener.onStopTrackingTouch(this, draggingLeft);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void move(float value) {
        if (draggingLeft) {
            // Each thumb is held on its own side of the other, so the thumbs may meet but never
            // cross.
            leftValue = Math.min(value, rightValue);
        } else {
            rightValue = Math.max(value, leftValue);
        }
        if (listener != null) {
            listener.onRangeChanged(this, leftValue, rightValue, true);
        }
        invalidate();
    }
}
