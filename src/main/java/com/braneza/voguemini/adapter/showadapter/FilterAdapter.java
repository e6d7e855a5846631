/*
 * Supplies tab titles for a fragment pager built on MagazineFragmentAdapter; titles must hold an
 * entry for every page index.
 */
package com.braneza.voguemini.adapter.showadapter;

import androidx.fragment.app.FragmentManager;

import com.braneza.voguemini.adapter.magazineadapter.MagazineFragmentAdapter;

public class FilterAdapter extends MagazineFragmentAdapter {
    public String[] titles;

    @Override
    public CharSequence getPageTitle(int position) {
        // Without titles, each tab shows the literal text null instead of failing.
        if (titles == null) {
            return "null";
        }
        return titles[position];
    }

    public FilterAdapter(FragmentManager fm) {
        super(fm);
    }

}
