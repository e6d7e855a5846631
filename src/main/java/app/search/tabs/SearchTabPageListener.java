/*
 * Reports every page selection on the search results pager to EventTracker as one event, carrying
 * the current search keyword and the title of the selected tab; the two scroll callbacks do
 * nothing.
 */
package app.search.tabs;

import androidx.viewpager.widget.ViewPager;

import app.device.EventTracker;
import app.device.TrackEvent;
import com.braneza.voguemini.activity.search.SearchActivity;

/**
 * <p>
 * 搜索结果页栏目切换监听
 */

public final class SearchTabPageListener implements ViewPager.OnPageChangeListener {
    public final SearchActivity activity;

    public SearchTabPageListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int tabSelected) {
        SearchActivity me = this.activity;
        // The selected pager position indexes tabTitles directly, so the titles must be kept in
        // the same order as the pages.
        String tabName = (String) me.tabTitles.get(tabSelected);

        TrackEvent event = new TrackEvent();
        // The keyword becomes the event content and is also stored as a property below, while the
        // tab title goes to both the label and the "tab" property.
        String keyword = event.content = me.keyword;
        event.category = "\u641c\u7d22";
        event.action = "\u641c\u7d22\u7ed3\u679c\u9875\u680f\u76ee\u5207\u6362";
        event.title = "\u641c\u7d22\u7ed3\u679c\u9875\u680f\u76ee\u5207\u6362";
        event.properties.put("\u680f\u76ee", keyword);
        event.properties.put("tab", tabName);
        event.label = tabName;
        EventTracker.track(event);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
