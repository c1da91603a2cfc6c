/*
 * onCreateView builds the whole layout: a full-size pager with a row of dots over its bottom-right
 * corner, hidden at first. onCreateView must run before setShow, setIndicatorCenter or setData,
 * which all use those views. setData loads the pages, makes one dot per banner, attaches the click
 * handlers and selects the first real page. cycle should be set before setData, because infoIndex
 * reads it on every click and page change. A single Handler runnable drives the wheel, and each
 * setter that touches the wheel reschedules it.
 */
package ui.view.cycleviewpager;

import android.app.Fragment;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

import model.HomeBean;

/**
 * Banner fragment (a framework Fragment placed in the layout). setData takes the page views and
 * the banners they show. In cycle mode the views carry a copy of the last banner in front and of
 * the first behind, so view i shows banner i - 1 and the pager jumps from a copy to its original.
 * With the wheel on, the page advances every setTime milliseconds.
 */
public class CycleViewPager extends Fragment {
    private BaseViewPager viewPager;
    private LinearLayout indicatorLayout;
    private final List<ImageView> views = new ArrayList<>();
    private final List<ImageView> dots = new ArrayList<>();
    /**
     * setData replaces this with the caller's list rather than copying it, and clicks index into
     * it.
     */
    private List<HomeBean.AdversBean> infos = new ArrayList<>();
    private ImageCycleViewListener listener;
    /**
     * Changing this after setData shifts the mapping from views to banners, because infoIndex
     * reads it on every call.
     */
    private boolean cycle;
    private boolean wheel;
    private int time = 5000;
    /**
     * Created with no looper argument, so it posts to the looper of the thread that creates the
     * fragment.
     */
    private final Handler handler = new Handler();
    private final Runnable wheelRunnable = new Runnable() {
        @Override
        public void run() {
            // The step is skipped when there is one view or none, but the loop keeps rescheduling
            // while wheel is on.
            if (wheel && viewPager != null && views.size() > 1) {
                // The modulo wraps the last view back to 0. In cycle mode the last view is a copy,
                // so onPageSelected moves on at once: with 5 views, going from 3 to 4 lands on
                // view 1.
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % views.size(), true);
            }
            scheduleWheel();
        }
    };

    public interface ImageCycleViewListener {
        void onImageClick(HomeBean.AdversBean info, int position, View imageView);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RelativeLayout root = new RelativeLayout(getActivity());
        viewPager = new BaseViewPager(getActivity());
        root.addView(viewPager, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        indicatorLayout = new LinearLayout(getActivity());
        indicatorLayout.setGravity(Gravity.CENTER_VERTICAL);
        RelativeLayout.LayoutParams indicatorParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        indicatorParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        indicatorParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        int margin = dp(10);
        indicatorParams.setMargins(margin, margin, margin, margin);
        root.addView(indicatorLayout, indicatorParams);
        indicatorLayout.setVisibility(View.GONE);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                int last = views.size() - 1;
                // last > 1 means at least three views, matching the views.size() > 2 test in
                // infoIndex. For example, banners A, B, C give the views C, A, B, C, A: landing on
                // 0 jumps to 3, and landing on 4 jumps to 1.
                if (cycle && last > 1 && (position == 0 || position == last)) {
                    // A copy was reached: show its original instead, without animation.
                    viewPager.setCurrentItem(position == 0 ? last - 1 : 1, false);
                    // The jump fires onPageSelected again for the original page, and that call
                    // marks the dot.
                    return;
                }
                markDot(infoIndex(position));
            }
        });
        return root;
    }

    public BaseViewPager getViewPager() {
        return viewPager;
    }

    public void setCycle(boolean cycle) {
        this.cycle = cycle;
    }

    public void setWheel(boolean wheel) {
        this.wheel = wheel;
        // Rescheduling restarts the delay, so turning the wheel on waits a full period before the
        // first step.
        scheduleWheel();
    }

    /** Shows (true) or hides the dot indicator. */
    public void setShow(boolean show) {
        indicatorLayout.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void setTime(int time) {
        this.time = time;
        scheduleWheel();
    }

    public void setIndicatorCenter() {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) indicatorLayout.getLayoutParams();
        // A rule value of 0 removes ALIGN_PARENT_RIGHT; the dots stay at the bottom but are
        // centred.
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        indicatorLayout.setLayoutParams(params);
    }

    /**
     * The views must already match the mode: in cycle mode list.size() + 2 views with the copies
     * at the ends, otherwise one view per banner. The dots follow list and the pages follow views.
     */
    public void setData(List<ImageView> views, List<HomeBean.AdversBean> list, ImageCycleViewListener listener) {
        this.views.clear();
        this.views.addAll(views);
        // The list is kept by reference, so later changes to it reach clicks but not the number of
        // dots.
        this.infos = list;
        this.listener = listener;
        indicatorLayout.removeAllViews();
        dots.clear();
        for (int i = 0; i < list.size(); i++) {
            ImageView dot = new ImageView(getActivity());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dp(6), dp(6));
            params.setMargins(dp(3), 0, dp(3), 0);
            indicatorLayout.addView(dot, params);
            dots.add(dot);
        }
        for (int i = 0; i < this.views.size(); i++) {
            final int position = i;
            // position is the view index. The click is converted to a banner index and dropped
            // when that index falls outside infos.
            this.views.get(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int index = infoIndex(position);
                    if (CycleViewPager.this.listener != null && index >= 0 && index < infos.size()) {
                        CycleViewPager.this.listener.onImageClick(infos.get(index), index, v);
                    }
                }
            });
        }
        // A new adapter on every call makes the pager rebuild its pages from the current views.
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return CycleViewPager.this.views.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // The same view objects are added to the container, so a view must not already
                // have another parent.
                View view = CycleViewPager.this.views.get(position);
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        // Cycle mode with three or more views starts on view 1, the first real banner; otherwise
        // it starts on view 0.
        int first = cycle && this.views.size() > 2 ? 1 : 0;
        viewPager.setCurrentItem(first, false);
        // Called directly because setCurrentItem fires onPageSelected only when the item changes,
        // which it does not for 0 right after setAdapter.
        markDot(infoIndex(first));
        scheduleWheel();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the wheel, so no tick is left pending for a destroyed fragment.
        handler.removeCallbacks(wheelRunnable);
    }

    /** The banner shown by the view at position. */
    private int infoIndex(int position) {
        // With cycle mode and 5 views, view 1 maps to banner 0 and view 3 to banner 2. The copy at
        // view 0 gives −1, which lights no dot and is ignored on click.
        return cycle && views.size() > 2 ? position - 1 : position;
    }

    private void markDot(int index) {
        for (int i = 0; i < dots.size(); i++) {
            GradientDrawable shape = new GradientDrawable();
            shape.setShape(GradientDrawable.OVAL);
            // The selected dot is opaque white and the others are half-transparent white; a new
            // drawable is made for every dot on every call.
            shape.setColor(i == index ? Color.WHITE : Color.parseColor("#80FFFFFF"));
            dots.get(i).setImageDrawable(shape);
        }
    }

    private void scheduleWheel() {
        // Removing first keeps at most one tick pending, however many times this is called.
        handler.removeCallbacks(wheelRunnable);
        if (wheel) {
            handler.postDelayed(wheelRunnable, time);
        }
    }

    private int dp(int value) {
        // The cast truncates: 6 dp at density 2.75 is 16.5, which gives 16 px.
        return (int) (value * getResources().getDisplayMetrics().density);
    }
}
