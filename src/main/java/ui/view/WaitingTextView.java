package ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/**
 * TextView that shows "." , ".." and "..." in turn while it is on screen, after a prompt such as
 * "正在获取报告". It stops when hidden (setVisibility(GONE)) or detached.
 */
public class WaitingTextView extends TextView {
    private static final long STEP_MS = 500;
    private int dots;
    private final Runnable step = new Runnable() {
        @Override
        public void run() {
            dots = dots % 3 + 1;
            setText("...".substring(0, dots));
            postDelayed(this, STEP_MS);
        }
    };

    public WaitingTextView(Context context) {
        super(context);
    }

    public WaitingTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WaitingTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        restart();
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(step);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        restart();
    }

    private void restart() {
        // Called from the super constructor when the layout sets a visibility, before step exists.
        if (step == null) {
            return;
        }
        removeCallbacks(step);
        if (isAttachedToWindow() && isShown()) {
            post(step);
        }
    }
}
