/*
 * Backs a ViewPager with a fragment list and a title array that the caller fills in. Both fields
 * are public and must be set directly. A null fragment list reports zero pages.
 */
package com.braneza.voguemini.adapter.album;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

public class ViewPageAdapter extends FragmentPagerAdapter {

    public String[] titles;

    public ArrayList fragments;

    public ViewPageAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public final int getCount() {
        return fragments == null ? 0 : fragments.size();
    }

    @Override
    public final Fragment getItem(int i) {
        return fragments == null ? null : (Fragment) fragments.get(i);
    }

    @Override
    public final CharSequence getPageTitle(int position) {
        // titles must have an entry for every page index that getCount allows.
        return titles[position];
    }
}
