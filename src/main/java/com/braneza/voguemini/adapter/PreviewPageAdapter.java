/*
 * Serves prebuilt fragments to a ViewPager by position from fragments. The behavior flag is passed
 * unchanged to FragmentPagerAdapter.
 */
package com.braneza.voguemini.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

public class PreviewPageAdapter<T extends Fragment> extends FragmentPagerAdapter {

    public ArrayList fragments;

    public PreviewPageAdapter(FragmentManager fm, int behavior) {
        super(fm, behavior);
    }

    @Override
    public final Fragment getItem(int position) {
        // A null list means zero pages, so no fragment is requested in practice.
        if (fragments == null) {
            return null;
        }
        return (Fragment) fragments.get(position);
    }

    @Override
    public final int getCount() {
        if (fragments == null) {
            return 0;
        }
        return fragments.size();
    }


}
