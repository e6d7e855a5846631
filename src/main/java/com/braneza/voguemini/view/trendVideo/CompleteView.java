/*
 * Inflates complete_layout into this layout and exposes its replay view, its share view and the
 * inflated root.
 */
package com.braneza.voguemini.view.trendVideo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.braneza.voguemini.R;

public class CompleteView extends RelativeLayout {
    public final View shareView;
    public final View rePlayView;
    public final View rootView;

    public CompleteView(Context context) {
        super(context);
        // With attachToRoot true, inflate returns this RelativeLayout itself, so rootView and
        // getrView refer to this view.
        rootView = LayoutInflater.from(context).inflate(R.layout.complete_layout, this,true);
        shareView = rootView.findViewById(R.id.share_video);
        rePlayView = rootView.findViewById(R.id.rePlay);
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
