/*
 * Extends MagazineFragmentAdapter to hand the current search text to search page fragments as they
 * are instantiated.
 */
package com.braneza.voguemini.adapter.magazineadapter;

import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;

import com.braneza.voguemini.fragment.search.SearchBaseFragment;

public class SearchViewPagerAdapter extends MagazineFragmentAdapter {

    /**
     * Points to the fragment from the latest instantiateItem call.
     */
    public SearchBaseFragment currentFragment;
    public String query;
    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        currentFragment = (SearchBaseFragment) super.instantiateItem(container, position);
        // A null or empty query leaves the fragment's keyword unchanged.
        if(query != null && query.length() > 0){
            currentFragment.setKeyword(query);
        }
        return currentFragment;
    }

    public SearchViewPagerAdapter(FragmentManager fm) {
        super(fm);
    }
}
