/*
 * Each dismissal builds a new tracking event for the magazine article page and sends it straight
 * to the tracker; the listener keeps no state.
 */
package app.magazine2;

import android.widget.PopupWindow;

import app.device.EventTracker;
import app.device.TrackEvent;
import app.util.CommonUtils;

/**
 * Tracks the closing of the magazine article catalog popup.
 */
public final class CatalogDismissListener implements PopupWindow.OnDismissListener {

    @Override
    public void onDismiss() {
        TrackEvent event = new TrackEvent();
        event.moduleName = CommonUtils.getTabTitle();
        event.pageName = "杂志文章";
        event.eventName = "杂志文章目录收起";
        event.label = "杂志文章目录收起";
        // The tab title is read a second time for the column property, so both fields carry what
        // the utility returns at dismissal time.
        String tabTitle = CommonUtils.getTabTitle();
        event.properties.put("栏目", tabTitle);
        EventTracker.track(event);
    }
}
