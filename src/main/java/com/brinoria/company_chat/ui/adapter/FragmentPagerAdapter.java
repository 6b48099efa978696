/*
 * Feeds a list of fragments to a ViewPager through the support library's FragmentPagerAdapter.
 * Page i is fragments.get(i), and the page count is the list size. It shares the library class's
 * simple name, so callers must import the right one.
 */
package com.brinoria.company_chat.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.List;

public class FragmentPagerAdapter extends android.support.v4.app.FragmentPagerAdapter {

    List<Fragment> fragments;

    public FragmentPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);

        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
