/*
 * Switches the home screen's bottom tabs. On selection it checks that the shared static fragment
 * array belongs to the activity's fragment manager, then shows the chosen fragment and hides the
 * previous one in a single transaction. It also records the new tab index, refreshes the tab
 * highlight and logs a click event for tabs 0, 1 and 2. Reselecting a tab calls the fragment's
 * onComplete only when the fragment implements ActionCallback, is visible and has the user-visible
 * hint.
 */
package app.ui.event;

import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.auth.callback.AnalyticsEvent;
import app.device.EventTracker;
import app.device.TrackEvent;
import app.model.IndexPresenter;

import com.braneza.voguemini.R;
import com.braneza.voguemini.activity.IndexActivity;
import com.braneza.voguemini.fragment.BaseFragment;
import com.braneza.voguemini.utils.helper.ActionCallback;
import com.braneza.voguemini.view.TabSelectionListener;

public final class IndexTabListener implements TabSelectionListener {
    public final IndexActivity activity;

    public IndexTabListener(IndexActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onTabSelected(int index, int lastIndex) {
        IndexActivity activity = this.activity;
        IndexPresenter presenter = activity.presenter;
        Fragment fragment = IndexActivity.fragments[index];
        // Rebuild the fragments when they are missing or attached to another fragment manager
        if (fragment != null) {
            FragmentManager fragmentManager = fragment.getFragmentManager();
            FragmentManager hostFragmentManager = presenter.activity.getSupportFragmentManager();
            // Only fragments[index] is checked. A fragment with no manager yet is kept as it is;
            // only one held by a different manager triggers a rebuild, because this activity's
            // manager could not add it.
            if (fragmentManager != null && fragmentManager != hostFragmentManager) {
                activity.rebuildFragments();
            }
        } else {
            activity.rebuildFragments();
        }
        // The array is read again after any rebuild, so current and previous come from the rebuilt
        // set.
        BaseFragment[] fragments = IndexActivity.fragments;
        BaseFragment current = fragments[index];
        BaseFragment previous;
        // A negative lastIndex means there is no previous fragment to hide.
        if (lastIndex >= 0) {
            previous = fragments[lastIndex];
        } else {
            previous = null;
        }
        FragmentManager supportFragmentManager = activity.getSupportFragmentManager();
        if (current != null && supportFragmentManager != null) {
            FragmentTransaction transaction = supportFragmentManager.beginTransaction();
            // Selecting the fragment that is already current commits nothing, but the index,
            // highlight and tracking below still run.
            if (current != previous) {
                // The fragment is added under its class name only the first time; later selections
                // just show it.
                if (!supportFragmentManager.getFragments().contains(current)) {
                    transaction.add(R.id.fy_content, current, current.getClass().getName());
                }
                try {
                    if (supportFragmentManager.getFragments().contains(previous)) {
                        Log.e("FragmentHelper", "do contains: ");
                        // commitAllowingStateLoss lets the switch go through even after the
                        // activity's state has been saved. Any exception is only logged, and the
                        // tab index below is still updated.
                        transaction.hide(previous).show(current).commitAllowingStateLoss();
                    } else {
                        transaction.show(current).commitAllowingStateLoss();
                    }
                } catch (Exception e) {
                    Log.e("FragmentHelper", "showHideFragment: " + e.toString());
                }
            }
        }
        IndexActivity.currentTab = index;
        activity.updateTabHighlight();
        // Each tracked tab sends the same click event with its own label and value: 2 for tab 0, 6
        // for tab 1 and 3 for tab 2. Other indexes send nothing. Tab 1's analytics tab_name is
        // "openCasting" rather than its label.
        if (index == 0) {
            TrackEvent trackEvent = new TrackEvent();
            trackEvent.tag = "点击";
            trackEvent.category = "底导航";
            trackEvent.label = "潮流";
            trackEvent.name = "潮流";
            trackEvent.properties.put("事件", "点击");
            trackEvent.properties.put("栏目", "底导航");
            trackEvent.setValue(2L);
            AnalyticsEvent analyticsEvent = new AnalyticsEvent("ButtomTabClick");
            analyticsEvent.addProperty("tab_name", "潮流");
            trackEvent.event = analyticsEvent;
            EventTracker.track(trackEvent);
        } else if (index == 1) {
            TrackEvent trackEvent = new TrackEvent();
            trackEvent.tag = "点击";
            trackEvent.category = "底导航";
            trackEvent.label = "活动";
            trackEvent.name = "活动";
            trackEvent.properties.put("事件", "点击");
            trackEvent.properties.put("栏目", "底导航");
            trackEvent.setValue(6L);
            AnalyticsEvent analyticsEvent = new AnalyticsEvent("ButtomTabClick");
            analyticsEvent.addProperty("tab_name", "openCasting");
            trackEvent.event = analyticsEvent;
            EventTracker.track(trackEvent);
        } else if (index == 2) {
            TrackEvent trackEvent = new TrackEvent();
            trackEvent.tag = "点击";
            trackEvent.category = "底导航";
            trackEvent.label = "我的";
            trackEvent.name = "我的";
            trackEvent.properties.put("事件", "点击");
            trackEvent.properties.put("栏目", "底导航");
            trackEvent.setValue(3L);
            AnalyticsEvent analyticsEvent = new AnalyticsEvent("ButtomTabClick");
            analyticsEvent.addProperty("tab_name", "我的");
            trackEvent.event = analyticsEvent;
            EventTracker.track(trackEvent);
        }
    }

    @Override
    public final void onTabReselected(int index) {
        // Unlike selection, this has no null check, so the fragment at index must already exist.
        Fragment fragment = IndexActivity.fragments[index];
        if (fragment.isVisible() && fragment.getUserVisibleHint() && (fragment instanceof ActionCallback)) {
            ((ActionCallback) fragment).onComplete();
        }
    }
}
