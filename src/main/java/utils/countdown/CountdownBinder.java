/*
 * Drives per-row countdown text for a list of report beans. The constructor starts a
 * CountdownTimer that lowers every bean's timeout each second. startCountdown binds a status and
 * time TextView pair to a bean index and posts at most one repeating one-second loop per time
 * view, which redraws the row from the shared beans. refreshRow shows the remaining time while the
 * timeout is positive; otherwise it marks the bean closed. stop ends both loops and empties the
 * shared list.
 */
package utils.countdown;

import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import model.ReportHistoryBean;

import utils.DateTimeUtils;

public class CountdownBinder {

    private List<TextView> views = new ArrayList<>();

    /**
     * Holds the index each time view was last bound to, so a reused view's loop follows its newest
     * row.
     */
    private final Map<TextView, Integer> indices = new HashMap<>();

    private final CountdownTimer countdown;
    private final List<ReportHistoryBean> beans;

    /**
     * Once stop sets this, each view loop ends on its next tick without reposting.
     */
    private boolean stopped;

    private String label;

    /**
     * The beans list is shared with the timer, which rewrites the timeouts and clears the list on
     * stop.
     */
    public CountdownBinder(List<ReportHistoryBean> beans, String label) {
        this.beans = beans;
        this.label =label;
        this.countdown = new CountdownTimer(beans);
        countdown.start();
    }

    public void startCountdown(final TextView statusView,final TextView timeView, final int index) {
        refreshRow(index, statusView, timeView);
        indices.put(timeView, index);

        // Avoids posting a second loop when the same TextView is bound again; the loop reads the
        // latest index bound to the view, and skips it while the row, rebound to an item without a
        // countdown, hides the view.
        if (!views.contains(timeView)) {

            final Runnable ticker = new Runnable() {
                @Override
                public void run() {
                    if(!stopped) {
                        if (timeView.getVisibility() == View.VISIBLE) {
                            refreshRow(indices.get(timeView), statusView, timeView);
                        }
                        timeView.postDelayed(this, 1000);
                    }
                }
            };

            views.add(timeView);
            timeView.post(ticker);
        }
    }

    private void refreshRow(int index, TextView statusView, TextView timeView) {
        if(beans != null && index >= 0 && index < beans.size()) {
            ReportHistoryBean rhBean = beans.get(index);
            String timeStr;

            // Timeouts are millisecond strings; a non-numeric value throws NumberFormatException
            // here.
            long timeout = Long.valueOf(rhBean.getTimeout());


            if (timeout > 0) {
                timeStr =  DateTimeUtils.timeFormatWithZero(timeout)+"  后自动关闭";
            } else {
                rhBean.setStatus("-1");
                timeStr = rhBean.getReportTimeStr();
                statusView.setText("已关闭");
                // Dropping the view from views lets a later bind of the same view post a new loop.
                views.remove(timeView);
            }
            timeView.setText(timeStr);
        }
    }

    public void stop() {
        stopped = true;
        countdown.stop();
        views.clear();
    }

}
