/*
 * Serves pager pages from the fragments list and their tab titles from the titles array at the
 * same position, and a null list yields zero pages. titles needs at least as many entries as
 * fragments, or getPageTitle indexes past its end.
 */
package com.braneza.voguemini.adapter.privacyadapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

public class PrivacyAdapter extends FragmentPagerAdapter {

    public PrivacyAdapter(@NonNull FragmentManager fm) {
        super(fm);
    }

    public ArrayList fragments;
    public String[] titles;

    @Override
    public final int getCount() {
        return fragments == null ? 0 : fragments.size();
    }

    @NonNull
    @Override
    public final Fragment getItem(int position) {
        return fragments == null ? null : (Fragment) fragments.get(position);
    }

    @Override
    public final CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
