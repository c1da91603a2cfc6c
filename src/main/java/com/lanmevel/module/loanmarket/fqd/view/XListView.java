/*
 * Adds pull-to-refresh and load-more to a ListView using two plain text rows added as its header
 * and footer. Touch events drive refresh: a downward move while row 0 is the first visible row
 * reveals the header, and lifting the finger while it is visible sets refreshing and calls
 * onRefresh. Load-more starts from a footer tap or from scrolling to rest on the last row, and it
 * sets loading and calls onLoadMore. Both flags stay set until the owner calls stopRefresh or
 * stopLoadMore, which blocks repeat calls in the meantime.
 */
package com.lanmevel.module.loanmarket.fqd.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

/**
 * ListView with a refresh header (pull down at the top) and a load-more footer (scroll to the
 * end, or tap it). The header is row 0, so adapter rows start at position 1.
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

    public interface XListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    private final TextView header;
    private final TextView footer;
    private XListViewListener listener;
    private boolean pullRefresh = true;
    private boolean pullLoad = true;
    private boolean refreshing;
    private boolean loading;
    /**
     * -1 marks that no gesture is in progress; ACTION_UP and ACTION_CANCEL reset it, and a MOVE
     * that arrives without a DOWN takes its own y as the start.
     */
    private float downY = -1;
    private String refreshTime = "";

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        header = row(context);
        footer = row(context);
        // Passing false makes the header and footer rows non-selectable; as real list rows they
        // shift adapter positions by one and add two to getCount.
        addHeaderView(header, null, false);
        addFooterView(footer, null, false);
        footer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
        setOnScrollListener(this);
        // The header starts GONE so it takes no height until a pull; setPullLoadEnable then sets
        // the footer's first text.
        showHeader(false);
        setPullLoadEnable(true);
    }

    private TextView row(Context context) {
        TextView view = new TextView(context);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        view.setPadding(0, pad, 0, pad);
        view.setGravity(Gravity.CENTER);
        view.setTextSize(13);
        view.setTextColor(Color.parseColor("#999999"));
        return view;
    }

    private void showHeader(boolean show) {
        header.setVisibility(show ? VISIBLE : GONE);
        header.setText(refreshing ? "正在刷新..." : "松开刷新 " + refreshTime);
    }

    public void setXListViewListener(XListViewListener listener) {
        this.listener = listener;
    }

    public void setPullRefreshEnable(boolean enable) {
        pullRefresh = enable;
    }

    public void setPullLoadEnable(boolean enable) {
        pullLoad = enable;
        footer.setText(enable ? "点击加载更多" : "没有更多了");
    }

    public void setRefreshTime(String time) {
        refreshTime = time == null ? "" : time;
    }

    public void stopRefresh() {
        refreshing = false;
        showHeader(false);
    }

    public void stopLoadMore() {
        loading = false;
        // Re-applies the current pullLoad value to restore the footer text that startLoadMore
        // replaced.
        setPullLoadEnable(pullLoad);
    }

    private void startLoadMore() {
        // The loading flag keeps a tap and a scroll-to-end from firing onLoadMore twice before
        // stopLoadMore is called.
        if (pullLoad && !loading && listener != null) {
            loading = true;
            footer.setText("正在加载...");
            listener.onLoadMore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (downY == -1) {
                    downY = ev.getY();
                }
                // Any downward move from the touch-down point while the header row is first
                // visible shows the header; with pullRefresh false or a refresh running, nothing
                // changes.
                if (pullRefresh && !refreshing && getFirstVisiblePosition() == 0 && ev.getY() - downY > 0) {
                    showHeader(true);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A header made visible by the MOVE branch turns into a refresh here; without a
                // listener it just stays visible.
                if (header.getVisibility() == VISIBLE && !refreshing && listener != null) {
                    refreshing = true;
                    showHeader(true);
                    listener.onRefresh();
                }
                downY = -1;
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // getCount includes the header and footer, so position getCount()-1 is the footer, and the
        // > 2 check needs at least one adapter row; e.g. with 3 adapter rows getCount is 5 and
        // position 4 must be visible when scrolling stops.
        if (scrollState == SCROLL_STATE_IDLE && getLastVisiblePosition() == getCount() - 1 && getCount() > 2) {
            startLoadMore();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
