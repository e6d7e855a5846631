/*
 * Reports each tab switch on the show filter pager as a tracking event carrying the activity's
 * column name and the selected tab's title.
 */
package app.ui.listener;

import androidx.viewpager.widget.ViewPager;

import com.braneza.voguemini.activity.show.ShowFilterActivity;

import app.device.EventTracker;
import app.device.TrackEvent;

public final class FilterPageListener extends ViewPager.SimpleOnPageChangeListener {
  public final ShowFilterActivity activity;

  public FilterPageListener (ShowFilterActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onPageSelected(int id) {
    // The page position indexes titles directly, so titles needs one entry per page.
    String tabTitle = activity.titles[id];
    TrackEvent event = new TrackEvent();
    String column = event.page = activity.columnName;
    event.pageName = "筛选";
    event.eventName = "筛选栏目切换";
    event.elementName = "筛选栏目切换";
    event.properties.put("栏目", column);
    event.properties.put("筛选tab", tabTitle);
    event.label = tabTitle;
    EventTracker.track(event);
  }
}
