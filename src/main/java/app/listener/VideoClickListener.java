/*
 * Opens the detail page for a recommended video when a magazine video cell is clicked, then
 * reports the click to Sensors Analytics.
 */
package app.listener;

import android.view.View;

import com.braneza.voguemini.adapter.magazineadapter.viewholder.MgzVideoHolder;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import app.navigation.SkipHelper;

public final class VideoClickListener implements View.OnClickListener {

    public final MgzVideoHolder holder;
    public final View view;

    public VideoClickListener(MgzVideoHolder holder, View view) {
        this.holder = holder;
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        MgzVideoHolder h = holder;
        if (h.recommendVideo != null) {
            try {
                // A non-numeric aid throws NumberFormatException, which the empty catch swallows,
                // so nothing opens but the click is still tracked below.
                int articleId = Integer.parseInt(h.recommendVideo.getAid());
                // Uses the context of the view passed to the constructor, not of the clicked view.
                SkipHelper.openVideoDetail(view.getContext(), h.recommendVideo.getTitle(), articleId, 0, -1, 1, -1);
            } catch (Exception ignored) {
            }
        }

        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
