/*
 * Runs one Handler loop that subtracts 1000 from each bean's timeout string once per second, until
 * stopped. The binder reads these timeouts. start posts the loop only the first time it is called,
 * and stop ends the loop and empties the list.
 */
package utils.countdown;

import android.os.Handler;

import java.util.List;

import model.ReportHistoryBean;

public class CountdownTimer {
    /**
     * A no-argument Handler binds to the constructing thread's Looper, so the timer must be built
     * on such a thread.
     */
    private Handler handler = new Handler();
    private Runnable ticker;

    private boolean stopped;

    private final List<ReportHistoryBean> beans;

    public CountdownTimer(List<ReportHistoryBean> beans) {
        this.beans = beans;
    }

    public void start() {
        if (ticker == null) {
            // Decreases every bean's remaining timeout by one second, once per second, until stopped
            ticker = new Runnable() {
                @Override
                public void run() {
                    if(!stopped) {
                        if(beans != null) {
                            for (ReportHistoryBean rhBean : beans) {
                                // For example, "5000" becomes "4000"; there is no floor, so values
                                // go negative.
                                long tmp = Long.valueOf(rhBean.getTimeout()) - 1000;
                                rhBean.setTimeout(String.valueOf(tmp));
                            }
                        }
                        handler.postDelayed(this, 1000);
                    }
                }
            };

            handler.post(ticker);
        }
    }

    public void stop() {
        stopped = true;
        // Clearing the shared list leaves the binder's refreshRow with no index in range.
        beans.clear();
    }

}
