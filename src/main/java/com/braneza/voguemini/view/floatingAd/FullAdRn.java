/*
 * Full-screen ad overlay that lets the user skip an ad by tapping an action button or by swiping
 * up, depending on mode. initViews builds a top-right close button and inflates the button and
 * swipe-up layouts into this view. Touches on the view go to a gesture detector driven by
 * FullAdRnGestureListener, and button taps go to FullAdRnClickListener. Both listeners read mode,
 * actionListener and the shared gate, and call actionListener.skipAd() when their mode matches.
 */
package com.braneza.voguemini.view.floatingAd;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.view.GestureDetectorCompat;

import app.crypto.AppHelper;
import app.bootstrap.AppBootstrap;
import app.dispatch.ActionDispatcher;
import app.message.ClickHandler;
import fullad.FullAdActionListener;

import com.braneza.voguemini.R;

import okio.internal.RepeatTapGate;

public class FullAdRn extends RelativeLayout {
    public final String logTag = "FullAdRn";
    /**
     * One gate serves both the tap and the swipe path, so both are checked against the same gate.
     */
    public final RepeatTapGate gate = new RepeatTapGate();
    public LayoutInflater inflater;
    public GestureDetectorCompat gestureDetector;
    /**
     * Read by the gesture listener, which starts no shake while this is true.
     */
    public boolean animating = false;

    /**
     * Stays null until a caller sets it; while it is null, neither listener calls skipAd.
     */
    public FullAdActionListener actionListener;
    public TextView actionButton;
    public ImageView closeButton;
    public View upView;

    public ACTION mode;

    public enum ACTION {
        BUTTON,
        MOVE_UP,
    }

    public FullAdRn(Context context) {
        super(context);
        initViews(context);
    }

    public FullAdRn(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public FullAdRn(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    /**
     * Every constructor runs this, so each instance gets the same children whatever attributes it
     * was made with. setMode comes last because it touches actionButton and upView, which exist
     * only after both inflations.
     */
    public final void initViews(Context context) {
        gestureDetector = new GestureDetectorCompat(context, new FullAdRnGestureListener(this));
        gestureDetector.setIsLongpressEnabled(true);

        inflater = LayoutInflater.from(context);

        closeButton = new ImageView(getContext());
        // Sizes are converted from dp to px. The button is a 50dp square with 10dp padding on each
        // side, leaving 30dp for the icon, and sits 16dp from the top and right edges.
        int rsize = AppHelper.dipToPx(getContext(),50f);
        LayoutParams rparams = new LayoutParams(rsize, rsize);
        rparams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        rparams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        int rmargin = AppHelper.dipToPx(getContext(),16f);
        rparams.setMargins(0, rmargin, rmargin, 0);
        closeButton.setClickable(true);
        int rpadding = AppHelper.dipToPx(getContext(),10f);
        closeButton.setPadding(rpadding, rpadding, rpadding, rpadding);
        addView(closeButton, rparams);
        ActionDispatcher.getInstance().loadDrawableRes(getContext(), R.drawable.ad_image_close, closeButton);
        closeButton.setOnClickListener(new ClickHandler(this, 18));


        // Inflating with attachToRoot true adds the layout to this view, so findViewById can
        // locate the button straight after.
        inflater.inflate(R.layout.full_ad_button, this, true);
        actionButton = findViewById(R.id.full_ad_btn);
        int bottomHeight = AppBootstrap.getBottomInsetHeight();
        // A zero or negative inset keeps the margin from the layout file. A positive inset
        // replaces the bottom margin so the button sits above the inset.
        if (bottomHeight > 0) {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) actionButton.getLayoutParams();
            layoutParams.bottomMargin = bottomHeight;
            actionButton.setLayoutParams(layoutParams);
        }
        actionButton.setOnClickListener(new FullAdRnClickListener(this));
        inflater.inflate(R.layout.full_ad_up, this, true);
        upView = findViewById(R.id.full_ad_up);
        setMode(ACTION.BUTTON);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector's result is returned unchanged. Because onDown returns true, the view keeps
        // receiving the move events that feed onScroll.
        return gestureDetector.onTouchEvent(event);
    }

    /**
     * Makes actionButton visible for BUTTON and upView visible for any other value.
     */
    public void setMode(ACTION action) {
        mode = action;
        Log.e(logTag, "setMode: " + action);
        if (action == ACTION.BUTTON) {
            actionButton.setVisibility(View.VISIBLE);
        } else {
            upView.setVisibility(View.VISIBLE);
        }
    }


}
