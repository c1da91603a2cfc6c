package com.lanmevel.module.loanmarket.fqd.view.infiniteviewpager;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Looping pager adapter: with more than one real page the pages repeat without end. Page views
 * come from getView(realPosition, recycledView, parent); removed views are reused.
 */
public abstract class InfinitePagerAdapter extends PagerAdapter {
    private static final int LOOPS = 10000;
    private final List<View> recycled = new ArrayList<>();

    public abstract int getRealCount();

    public abstract View getView(int position, View convertView, ViewGroup parent);

    @Override
    public int getCount() {
        int real = getRealCount();
        return real > 1 ? real * LOOPS : real;
    }

    /**
     * The first position of a loop near the middle, where a looping pager starts.
     */
    public int getStartPosition() {
        int real = getRealCount();
        return real > 1 ? real * (LOOPS / 2) : 0;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View convertView = recycled.isEmpty() ? null : recycled.remove(recycled.size() - 1);
        View view = getView(position % getRealCount(), convertView, container);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View view = (View) object;
        container.removeView(view);
        recycled.add(view);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
