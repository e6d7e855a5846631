/*
 * Runs attach-time setup for two custom views. Type 0 sizes a BarSpaceView from either the bottom
 * inset or the status bar height. Any other type inserts the status-bar spacer into a
 * TitleRelativeLayout once the height can be read. Both write static height fields, so
 * TitleRelativeLayout instances built later add their spacer directly and skip this listener.
 */
package com.braneza.voguemini.view;

import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import app.bootstrap.AppBootstrap;

public final class AttachStateListener implements View.OnAttachStateChangeListener {

    public final int type;
    public final View target;

    public AttachStateListener(View view, int i) {
        this.type = i;
        this.target = view;
    }

    @Override
    public final void onViewAttachedToWindow(View view) {
        int i = this.type;
        switch (i) {
            case 0:
                BarSpaceView barSpaceView = (BarSpaceView) target;
                // barType 2 stores the bottom inset height in topBarHeight. Every other bar type
                // stores the status bar height in bottomBarHeight and logs it.
                if (barSpaceView.barType == 2) {
                    BarSpaceView.applyLayout(barSpaceView, BarSpaceView.topBarHeight = AppBootstrap.getBottomInsetHeight());
                } else {
                    BarSpaceView.bottomBarHeight = AppBootstrap.getStatusBarHeight();
                    Log.e(barSpaceView.tag, "onViewAttachedToWindow: " + BarSpaceView.bottomBarHeight);
                    BarSpaceView.applyLayout(barSpaceView, BarSpaceView.bottomBarHeight);
                }
                // Detaches the listener held in barSpaceView.attachListener.
                barSpaceView.removeOnAttachStateChangeListener(barSpaceView.attachListener);
                return;
            default:
                TitleRelativeLayout titleRelativeLayout = (TitleRelativeLayout) target;
                // Stored statically, so TitleRelativeLayout.initBarView can build the spacer in
                // its constructor for later instances.
                TitleRelativeLayout.statusBarHeight = TitleRelativeLayout.getStatusBarHeight(titleRelativeLayout);
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, TitleRelativeLayout.statusBarHeight);
                titleRelativeLayout.barView.setLayoutParams(layoutParams);
                titleRelativeLayout.barView.setId(4761);
                // Index 0 places the spacer before any inflated child, and layoutContent then
                // anchors child 1 below it.
                titleRelativeLayout.addView(titleRelativeLayout.barView, 0);
                titleRelativeLayout.layoutContent();
                return;
        }
    }

    @Override
    public final void onViewDetachedFromWindow(View view) {
        // Nothing is done on detach for either type.
        int i = this.type;
    }

    private final void onAttached(View view) {
    }

    private final void onDetached(View view) {
    }
}
