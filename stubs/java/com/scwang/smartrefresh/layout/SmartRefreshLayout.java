/*
 * Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout, not served here): a
 * ViewGroup holding a header, the content and a footer. autoRefresh, and autoLoadMore (also run
 * when the content is scrolled to its end while auto load-more is on), open the header or footer
 * and call the listeners; finishRefresh / finishLoadMore close them after the header's or
 * footer's onFinish delay (a finished refresh clears the no-more-data state, as the library's
 * does). Pulling the content down from its top by more than the header's height
 * and letting go refreshes. Children from XML: a RefreshHeader or
 * RefreshFooter view is taken as such; of the other children, with three the first is the header,
 * with two or more the last is the footer, and the first one left is the content.
 * Only the members the app calls, under the library's public names.
 */
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.support.v4.view.ScrollingView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.ScrollView;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnMultiPurposeListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class SmartRefreshLayout extends ViewGroup implements RefreshLayout, RefreshKernel {

    private View headerView, footerView, contentView;
    private RefreshHeader refreshHeader;
    private RefreshFooter refreshFooter;
    private RefreshState state = RefreshState.None;
    /** 1: header open, -1: footer open, 0: both closed. */
    private int open;
    private int initializedHeaderHeight = -1, initializedFooterHeight = -1;

    private boolean enableRefresh = true, enableLoadMore = true, enableAutoLoadMore = true;
    private boolean enableHeaderTranslationContent = true, enableLoadMoreWhenContentNotFull = true;
    private boolean enableFooterFollowWhenLoadFinished, enableScrollContentWhenLoaded = true;
    private boolean disableContentWhenRefresh, disableContentWhenLoading, noMoreData;
    private float headerMaxDragRate = 2f;
    private static final float FOOTER_MAX_DRAG_RATE = 2f;

    private float pullStartY = -1;

    private OnRefreshLoadMoreListener refreshLoadMoreListener;
    private OnMultiPurposeListener multiPurposeListener;

    public SmartRefreshLayout(Context context) {
        super(context);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        List<View> plain = new ArrayList<>();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof RefreshHeader) {
                refreshHeader = (RefreshHeader) child;
                headerView = child;
            } else if (child instanceof RefreshFooter) {
                refreshFooter = (RefreshFooter) child;
                footerView = child;
            } else {
                plain.add(child);
            }
        }
        if (headerView == null && plain.size() > 2) {
            headerView = plain.remove(0);
        }
        if (footerView == null && plain.size() > 1) {
            footerView = plain.remove(plain.size() - 1);
        }
        contentView = plain.isEmpty() ? null : plain.get(0);
    }

    public SmartRefreshLayout setRefreshHeader(RefreshHeader header) {
        removeView(headerView);
        refreshHeader = header;
        headerView = header.getView();
        initializedHeaderHeight = -1;
        addView(headerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return this;
    }

    public SmartRefreshLayout setRefreshFooter(RefreshFooter footer) {
        removeView(footerView);
        refreshFooter = footer;
        footerView = footer.getView();
        initializedFooterHeight = -1;
        addView(footerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return this;
    }

    public SmartRefreshLayout setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        refreshLoadMoreListener = listener;
        return this;
    }

    public SmartRefreshLayout setOnMultiPurposeListener(OnMultiPurposeListener listener) {
        multiPurposeListener = listener;
        return this;
    }

    public SmartRefreshLayout setEnableRefresh(boolean enabled) {
        enableRefresh = enabled;
        return this;
    }

    @Override
    public SmartRefreshLayout setEnableLoadMore(boolean enabled) {
        enableLoadMore = enabled;
        return this;
    }

    /** Load more by itself when the content is scrolled to its end. */
    public SmartRefreshLayout setEnableAutoLoadMore(boolean enabled) {
        enableAutoLoadMore = enabled;
        return this;
    }

    /** Whether the open header pushes the content down (else it lies over the content). */
    public SmartRefreshLayout setEnableHeaderTranslationContent(boolean enabled) {
        enableHeaderTranslationContent = enabled;
        requestLayout();
        return this;
    }

    /** Whether reaching the end of content that never scrolled (shorter than the layout) loads more. */
    public SmartRefreshLayout setEnableLoadMoreWhenContentNotFull(boolean enabled) {
        enableLoadMoreWhenContentNotFull = enabled;
        return this;
    }

    /** With no more data, keep the footer shown below the end of the content. */
    public SmartRefreshLayout setEnableFooterFollowWhenLoadFinished(boolean enabled) {
        enableFooterFollowWhenLoadFinished = enabled;
        return this;
    }

    /** After a load, scroll the content by the footer's height so the new items come into view. */
    public SmartRefreshLayout setEnableScrollContentWhenLoaded(boolean enabled) {
        enableScrollContentWhenLoaded = enabled;
        return this;
    }

    public SmartRefreshLayout setDisableContentWhenRefresh(boolean disable) {
        disableContentWhenRefresh = disable;
        return this;
    }

    public SmartRefreshLayout setDisableContentWhenLoading(boolean disable) {
        disableContentWhenLoading = disable;
        return this;
    }

    public SmartRefreshLayout setEnableNestedScroll(boolean enabled) {
        setNestedScrollingEnabled(enabled);
        return this;
    }

    /** Sets the header's extend height (height * (rate - 1)) handed to its callbacks. */
    public SmartRefreshLayout setHeaderMaxDragRate(float rate) {
        headerMaxDragRate = rate;
        return this;
    }

    /** How far a drag must pull the footer to load; this stand-in has no drag gesture. */
    public SmartRefreshLayout setFooterTriggerRate(float rate) {
        return this;
    }

    public SmartRefreshLayout setNoMoreData(boolean noMoreData) {
        this.noMoreData = noMoreData;
        if (!noMoreData && open < 0 && state == RefreshState.None) {
            setOpen(0);
        }
        return this;
    }

    /** Opens the header and calls onRefresh; false when refresh is off or something is running. */
    public boolean autoRefresh() {
        if (!enableRefresh || state != RefreshState.None) {
            return false;
        }
        int height = heightOf(headerView);
        int extend = (int) (height * (headerMaxDragRate - 1));
        if (refreshHeader != null) {
            refreshHeader.onPulling(1f, height, height, extend);
            refreshHeader.onStartAnimator(this, height, extend);
        }
        if (multiPurposeListener != null) {
            multiPurposeListener.onHeaderPulling(refreshHeader, 1f, height, height, extend);
        }
        setOpen(1);
        setState(RefreshState.Refreshing);
        if (refreshLoadMoreListener != null) {
            refreshLoadMoreListener.onRefresh(this);
        }
        return true;
    }

    /** Opens the footer and calls onLoadMore; false when load-more is off, done or something is running. */
    public boolean autoLoadMore() {
        if (!enableLoadMore || noMoreData || state != RefreshState.None) {
            return false;
        }
        int height = heightOf(footerView);
        int extend = (int) (height * (FOOTER_MAX_DRAG_RATE - 1));
        if (refreshFooter != null) {
            refreshFooter.onPulling(1f, height, height, extend);
            refreshFooter.onStartAnimator(this, height, extend);
        }
        if (multiPurposeListener != null) {
            multiPurposeListener.onFooterPulling(refreshFooter, 1f, height, height, extend);
            multiPurposeListener.onFooterStartAnimator(refreshFooter, height, extend);
        }
        setOpen(-1);
        setState(RefreshState.Loading);
        if (refreshLoadMoreListener != null) {
            refreshLoadMoreListener.onLoadMore(this);
        }
        return true;
    }

    public SmartRefreshLayout finishRefresh() {
        if (state == RefreshState.Refreshing) {
            int delay = refreshHeader == null ? 0 : refreshHeader.onFinish(this, true);
            setState(RefreshState.None);
            setNoMoreData(false);
            postDelayed(closeHeader, delay);
        }
        return this;
    }

    public SmartRefreshLayout finishLoadMore() {
        if (state == RefreshState.Loading) {
            int delay = refreshFooter == null ? 0 : refreshFooter.onFinish(this, true);
            setState(RefreshState.None);
            postDelayed(closeFooter, delay);
        }
        return this;
    }

    private final Runnable closeHeader = new Runnable() {
        @Override
        public void run() {
            if (open > 0 && state == RefreshState.None) {
                setOpen(0);
            }
        }
    };

    private final Runnable closeFooter = new Runnable() {
        @Override
        public void run() {
            if (open < 0 && state == RefreshState.None && !(noMoreData && enableFooterFollowWhenLoadFinished)) {
                View scrollable = findScrollable(contentView);
                if (enableScrollContentWhenLoaded && scrollable != null) {
                    scrollable.scrollBy(0, heightOf(footerView));
                }
                setOpen(0);
            }
        }
    };

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_UP && pullStartY >= 0) {
            if (event.getY() - pullStartY > Math.max(heightOf(headerView), 1)) {
                autoRefresh();
            }
            pullStartY = -1;
        }
        return pullStartY >= 0 || event.getActionMasked() == MotionEvent.ACTION_DOWN;
    }

    /**
     * Loads more at the end of the content, or shows the no-more-data footer there, once the
     * content has scrolled: heard from the window (a scroll change) and checked as the layout is
     * drawn (a fling moves the content on frame by frame).
     */
    private final ViewTreeObserver.OnScrollChangedListener onContentScrolled = new ViewTreeObserver.OnScrollChangedListener() {
        @Override
        public void onScrollChanged() {
            checkContentScrolled();
        }
    };

    /** Where the scrollable was last seen scrolled to. */
    private int lastScrollOffset;

    @Override
    public void computeScroll() {
        super.computeScroll();
        checkContentScrolled();
    }

    private void checkContentScrolled() {
        View scrollable = findScrollable(contentView);
        if (scrollable == null) {
            return;
        }
        int offset = scrollOffset(scrollable);
        boolean scrolled = offset != lastScrollOffset;
        lastScrollOffset = offset;
        if (!scrolled || state != RefreshState.None) {
            return;
        }
        boolean atEnd = !scrollable.canScrollVertically(1)
                && (enableLoadMoreWhenContentNotFull || scrollable.canScrollVertically(-1));
        if (noMoreData) {
            if (enableFooterFollowWhenLoadFinished) {
                setOpen(atEnd ? -1 : 0);
            }
        } else if (atEnd && enableAutoLoadMore) {
            autoLoadMore();
        }
    }

    /** How far the scrollable is scrolled: its scroll offset, for a list the place of its first item. */
    private static int scrollOffset(View scrollable) {
        if (scrollable instanceof ScrollingView) {
            return ((ScrollingView) scrollable).computeVerticalScrollOffset();
        }
        if (scrollable instanceof AbsListView && ((AbsListView) scrollable).getChildCount() > 0) {
            AbsListView list = (AbsListView) scrollable;
            return list.getFirstVisiblePosition() * 100000 - list.getChildAt(0).getTop();
        }
        return scrollable.getScrollY();
    }

    /** The scrollable nearest the top of the content (breadth first: a list inside a header stays the header's). */
    private static View findScrollable(View content) {
        List<View> queue = new ArrayList<>();
        if (content != null) {
            queue.add(content);
        }
        for (int next = 0; next < queue.size(); next++) {
            View view = queue.get(next);
            if (view instanceof ScrollingView || view instanceof AbsListView || view instanceof ScrollView) {
                return view;
            }
            if (view instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) view;
                for (int i = 0; i < group.getChildCount(); i++) {
                    queue.add(group.getChildAt(i));
                }
            }
        }
        return null;
    }

    /** Whether the content shows its top: its scrollable can't scroll back and no part of it (a collapsing bar) is pushed above it. */
    private boolean contentAtTop() {
        View scrollable = findScrollable(contentView);
        if (scrollable != null && scrollable.canScrollVertically(-1)) {
            return false;
        }
        if (contentView instanceof ViewGroup && contentView != scrollable) {
            ViewGroup group = (ViewGroup) contentView;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (group.getChildAt(i).getTop() < 0) {
                    return false;
                }
            }
        }
        return true;
    }

    private void setState(RefreshState newState) {
        RefreshState oldState = state;
        state = newState;
        if (refreshHeader != null) {
            refreshHeader.onStateChanged(this, oldState, newState);
        }
        if (refreshFooter != null) {
            refreshFooter.onStateChanged(this, oldState, newState);
        }
    }

    private void setOpen(int open) {
        if (this.open != open) {
            this.open = open;
            requestLayout();
        }
    }

    private static int heightOf(View view) {
        return view == null ? 0 : view.getMeasuredHeight();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnScrollChangedListener(onContentScrolled);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnScrollChangedListener(onContentScrolled);
        removeCallbacks(closeHeader);
        removeCallbacks(closeFooter);
        super.onDetachedFromWindow();
    }

    /** Also takes over a downward drag that starts while the content is at its top: the refresh pull. */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            pullStartY = contentAtTop() ? ev.getY() : -1;
        }
        boolean pulling = ev.getActionMasked() == MotionEvent.ACTION_MOVE && pullStartY >= 0
                && enableRefresh && state == RefreshState.None && ev.getY() > pullStartY;
        return pulling || (state == RefreshState.Refreshing && disableContentWhenRefresh)
                || (state == RefreshState.Loading && disableContentWhenLoading)
                || super.onInterceptTouchEvent(ev);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int wrap = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                measureChild(child, widthMeasureSpec, child == contentView ? heightMeasureSpec : wrap);
            }
        }
        int contentHeight = contentView == null ? 0 : contentView.getMeasuredHeight();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(Math.max(contentHeight, getSuggestedMinimumHeight()), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l, height = b - t;
        int headerHeight = heightOf(headerView), footerHeight = heightOf(footerView);
        if (refreshHeader != null && initializedHeaderHeight != headerHeight) {
            initializedHeaderHeight = headerHeight;
            refreshHeader.onInitialized(this, headerHeight, (int) (headerHeight * (headerMaxDragRate - 1)));
        }
        if (refreshFooter != null && initializedFooterHeight != footerHeight) {
            initializedFooterHeight = footerHeight;
            refreshFooter.onInitialized(this, footerHeight, (int) (footerHeight * (FOOTER_MAX_DRAG_RATE - 1)));
        }
        int headerBottom = open > 0 ? headerHeight : 0;
        int contentTop = open < 0 ? -footerHeight : (enableHeaderTranslationContent ? headerBottom : 0);
        if (contentView != null) {
            contentView.layout(0, contentTop, width, contentTop + contentView.getMeasuredHeight());
        }
        if (headerView != null) {
            headerView.layout(0, headerBottom - headerHeight, width, headerBottom);
        }
        if (footerView != null) {
            int footerTop = open < 0 ? height - footerHeight : height;
            footerView.layout(0, footerTop, width, footerTop + footerHeight);
        }
    }
}
