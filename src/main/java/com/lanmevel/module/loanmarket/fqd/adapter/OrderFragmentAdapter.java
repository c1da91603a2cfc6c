/*
 * Feeds a ViewPager from a caller-given fragment list and a parallel title list. setData replaces
 * both lists and redraws the pager. Page i uses fragments[i] and titles[i], so the title list must
 * be at least as long as the fragment list.
 */
package com.lanmevel.module.loanmarket.fqd.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Order tabs: one fragment per tab, titled from the tab list.
 */
public class OrderFragmentAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragments = new ArrayList<>();
    private List<String> titles = new ArrayList<>();

    public OrderFragmentAdapter(FragmentManager fm) {
        super(fm);
    }

    public void setData(List<Fragment> fragments, List<String> titles) {
        // Both lists are kept by reference, not copied.
        this.fragments = fragments;
        this.titles = titles;
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // The page count follows the fragment list only.
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
