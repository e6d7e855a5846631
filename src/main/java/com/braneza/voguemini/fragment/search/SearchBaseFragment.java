/*
 * Abstract base for search-result tabs, each given its query through setKeyword.
 */
package com.braneza.voguemini.fragment.search;

import com.braneza.voguemini.fragment.BaseFragment;

public abstract class SearchBaseFragment extends BaseFragment {

    public abstract void setKeyword(String keyword);
}
