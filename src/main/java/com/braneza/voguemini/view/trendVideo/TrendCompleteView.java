/*
 * Inflates trend_complete_layout into this layout and exposes its share view, its replay view and
 * the inflated root.
 */
package com.braneza.voguemini.view.trendVideo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.braneza.voguemini.R;

public class TrendCompleteView extends RelativeLayout {
    public final View shareView;
    public final View rePlayView;
    public final View rootView;
    public TrendCompleteView(Context context) {
        super(context);
        // Because attachToRoot is true, inflate returns this view, so rootView and getrView refer
        // to the TrendCompleteView itself.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.trend_complete_layout, this,true);
        rootView = view;
        shareView = view.findViewById(R.id.share_video);
        rePlayView = view.findViewById(R.id.rePlay);
    }

    public View getRePlay() {
        return rePlayView;
    }

    public View getShare() {
        return shareView;
    }

    public View getrView() {
        return rootView;
    }
}
