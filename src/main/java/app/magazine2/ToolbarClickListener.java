/*
 * Each button first checks the shared holder's enabled flag, then records a tracking event, hides
 * one page view and the opposite arrow, slides the remaining arrow with slideOutView and flips the
 * fragment's flip view. slideOutView clears enabled until its second animation ends, so a repeated
 * click during the slide is ignored. Mode 0 also cancels any touch in the current right-pager
 * child and shows the host's bottom bar; the other mode requests the show type when none is known
 * yet.
 */
package app.magazine2;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import app.host.HostActivity;
import app.device.EventTracker;
import app.device.TrackEvent;
import app.model.ApiClient;

import com.braneza.voguemini.activity.IndexActivity;
import com.braneza.voguemini.bean.MagazineTypeBean;
import com.braneza.voguemini.fragment.MagazineFragment;
import com.braneza.voguemini.fragment.mgz.MagazineChildFragment;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

/**
 * Handles clicks on the two toolbar buttons of the magazine page.
 * Mode 0 switches to the bookshelf, any other mode switches to the columns.
 */
public final class ToolbarClickListener implements View.OnClickListener {
    /** Which button this listener serves. */
    public final int mode;
    /** The shared pager state. */
    public final MagazinePagerHolder owner;

    public ToolbarClickListener(MagazinePagerHolder owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        switch (this.mode) {
            case 0:
                // ignore clicks while a slide animation runs
                if (this.owner.enabled) {
                    MagazineFragment magFragment = this.owner.primaryFragment;

                    // cancel any touch going on in the current child page
                    int pos = magFragment.viewPager.getCurrentItem();
                    // The pager position indexes rightFragments directly, so it has to stay within
                    // that list's size.
                    if (pos >= 0) {
                        if (magFragment.pageController.rightFragments != null && magFragment.pageController.rightFragments.size() > 0) {
                            MagazineChildFragment fragment = (MagazineChildFragment) magFragment.pageController.rightFragments.get(pos);
                            fragment.getClass();
                            try {
                                // Action 3 builds a cancel event stamped with the current uptime;
                                // any exception here, such as a null recycler, is swallowed so the
                                // switch still happens.
                                fragment.recyclerView.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), 3, 0.0f, 0.0f, 0));
                            } catch (Exception ignored) {
                            }
                        }
                    }
                    TrackEvent event = new TrackEvent();
                    event.moduleName = "杂志";
                    event.pageName = "杂志";
                    event.eventName = "点击去书架";
                    event.label = "点击去书架";
                    event.properties.put("栏目", "杂志");
                    // The event value is 2 for this button and 1 for the columns button.
                    event.setValue(2L);
                    EventTracker.track(event);

                    // Visibility 8 removes the views from layout as well as hiding them.
                    magFragment.frontPage.setVisibility(8);
                    magFragment.rightArrow.setVisibility(8);

                    MagazinePagerHolder pagerController = magFragment.pageController;
                    View leftArrow = magFragment.leftArrow;

                    // The left arrow slides by the negative offset and then returns through
                    // arrowOffset; with an original translation of 0, dpOffset 40 and arrowOffset
                    // 20 it goes 0 to -40, then -40 to 20 and back to 0.
                    float slideOffset = -magFragment.dpOffset;
                    pagerController.slideOutView(leftArrow, slideOffset, magFragment.arrowOffset);

                    magFragment.flipView.flip();

                    // Only a HostActivity context reaches the cast, and it must be an
                    // IndexActivity for the cast to succeed.
                    if (magFragment.getContext() != null && (magFragment.getContext() instanceof HostActivity)) {
                        IndexActivity indexActivity = (IndexActivity) ((HostActivity) magFragment.getContext());
                        indexActivity.showBottomBar();
                    }
                }
                // The auto-track helper is told of the click even when the flag made it do
                // nothing.
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            default:
                // ignore clicks while a slide animation runs
                if (this.owner.enabled) {
                    MagazineFragment magFragment = this.owner.primaryFragment;
                    magFragment.getClass();
                    TrackEvent event = new TrackEvent();
                    event.moduleName = "杂志";
                    event.pageName = "杂志";
                    event.eventName = "点击去栏目";
                    event.label = "点击去栏目";
                    event.properties.put("栏目", "杂志");
                    event.setValue(1L);
                    EventTracker.track(event);

                    magFragment.backPage.setVisibility(8);
                    magFragment.leftArrow.setVisibility(8);

                    // The same slide as the other button with the signs swapped: out by the
                    // positive offset, then back through the negative arrowOffset.
                    magFragment.pageController.slideOutView(magFragment.rightArrow, magFragment.dpOffset, -magFragment.arrowOffset);

                    magFragment.flipView.flip();
                    // A lastShowType of -1 marks the show type as not yet known; request id 1
                    // sends the response to MagazineTypeLoader.onResult, which stores showType on
                    // success.
                    if (magFragment.lastShowType == -1) {
                        // the show type is not known yet, load it
                        MagazineTypeLoader magazineTypeLoader = magFragment.magazineTypeModel;
                        ApiClient.request("https://api.magazine.example/mini/v2/api/magazine/show", magazineTypeLoader,
                                MagazineTypeBean.class, 1);
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
        }
    }
}
