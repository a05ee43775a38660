/*
 * Fragment pager adapter whose page count comes from the fragment list alone; titles are looked up
 * by the same index. For each index below the fragment count, titles must have an entry there, or
 * getPageTitle throws an out-of-bounds error.
 */
package com.qiantai.base.widget;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages the given fragments, titled by titles at the same index.
 */
public class ViewPagerAdapter extends FragmentPagerAdapter {
    private final List<Fragment> fragments;
    private final String[] titles;

    public ViewPagerAdapter(FragmentManager fm, List<Fragment> fragments, String[] titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // If titles is shorter than fragments, this throws ArrayIndexOutOfBoundsException.
        return titles[position];
    }
}
