/*
 * Draws a 270-degree arc with round caps whose start angle a ValueAnimator sweeps from 0 to 360
 * once a second without end, storing the angle and redrawing on each frame. showLoadUi posts
 * either start or release to the main thread after a delay, so it can be called from any thread.
 * start keeps at most one animator, and release cancels it and drops it.
 */
package ui.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * The spinner of the loading dialog: an arc that turns while the loading is shown.
 */
public class CustomDurianLoading extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private ValueAnimator animator;
    private float angle;

    public CustomDurianLoading(Context context) {
        this(context, null);
    }

    public CustomDurianLoading(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setColor(Color.parseColor("#256CFF"));
        // A 4 dp stroke converted to px; at density 3 that gives 12 px.
        paint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
    }

    /**
     * Starts the turning (stop false) or stops it (stop true), after delayMillis.
     */
    public void showLoadUi(final boolean stop, int delayMillis) {
        // A new main-looper Handler on each call, so a later call does not cancel an earlier one:
        // a start and a stop posted with different delays run in the order of their delays.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (stop) {
                    release();
                } else {
                    start();
                }
            }
        }, delayMillis);
    }

    private void start() {
        // Keeps repeated starts from stacking animators; a spin that is already running is left as
        // it is.
        if (animator != null) {
            return;
        }
        // 0 to 360 over 1000 ms with a linear interpolator and infinite repeats gives a steady 360
        // degrees per second.
        animator = ValueAnimator.ofFloat(0f, 360f);
        animator.setDuration(1000);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // The arc's start angle in degrees; onDraw reads it when the invalidated view is
                // redrawn.
                angle = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    /** Stops the turning and lets go of the animator. */
    public void release() {
        if (animator != null) {
            // After cancel there are no more updates, so angle keeps its last value and the arc
            // stays drawn, but still, until the next start.
            animator.cancel();
            animator = null;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Insets the oval by the full stroke width so the stroke, which is drawn centred on the
        // path, stays inside the view; a 48 px view with a 12 px stroke gets an oval from 12 to
        // 36.
        float inset = paint.getStrokeWidth();
        oval.set(inset, inset, getWidth() - inset, getHeight() - inset);
        // useCenter false draws only the curve, and the 90-degree gap turns with angle.
        canvas.drawArc(oval, angle, 270f, false, paint);
    }
}
