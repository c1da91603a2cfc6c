/*
 * A step on the main looper adds 1 to the view's progress and reposts itself until the max is
 * reached. pause and reset remove the pending step; reset also puts the progress back to 0.
 */
package utils;

import android.os.Handler;
import android.os.Looper;

import ui.view.CircleProgressView;

/** Runs a CircleProgressView up to its maximum; start(seconds) sets the pace as the time a full ring would take. */
public class ProgressAnimator {
    private final CircleProgressView progressView;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private long stepMillis;
    private final Runnable step = new Runnable() {
        @Override
        public void run() {
            // At the max the step stops without reposting, so only start can run it again.
            if (progressView.getProgress() < progressView.getMax()) {
                progressView.setProgress(progressView.getProgress() + 1);
                handler.postDelayed(this, stepMillis);
            }
        }
    };

    public ProgressAnimator(CircleProgressView progressView, CircleProgressView.OnProgressListener listener) {
        this.progressView = progressView;
        progressView.setOnProgressListener(listener);
    }

    public void start(int seconds) {
        // Removing first keeps a single chain of steps even if start is called twice.
        handler.removeCallbacks(step);
        // The delay per unit of progress, so that a full ring from 0 takes the given seconds: 30 s
        // with max 100 gives 300 ms. It never goes below 1 ms, and it needs a max above 0.
        stepMillis = Math.max(1, seconds * 1000L / progressView.getMax());
        handler.postDelayed(step, stepMillis);
    }

    public void pause() {
        handler.removeCallbacks(step);
    }

    public void reset() {
        handler.removeCallbacks(step);
        progressView.setProgress(0);
    }
}
