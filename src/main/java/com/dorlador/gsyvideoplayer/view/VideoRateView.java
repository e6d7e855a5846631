/*
 * Shows five playback speeds as text entries that slide in and out horizontally. A tap maps the
 * entry's id to a speed. selectRate then highlights that entry, writes the speed into the owning
 * VideoRelativeLayout's state and speed label, and passes it to the player's ControlClickListener
 * before sliding the list. selectedView is shared state that onFinishInflate sets to the 1.0x
 * entry. That call must happen before any tap, because selectRate dereferences selectedView.
 */
package com.dorlador.gsyvideoplayer.view;

import action.ControlClickListener;
import app.helper.ActionDispatcher;
import app.parcel.AsyncTask2;
import app.video.RateListener;
import app.video.VideoRateAnimatorListener;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.braneza.voguemini.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class VideoRateView extends LinearLayout implements View.OnClickListener {
    public TextView rateOneView;
    public TextView rateTwoView;
    public TextView rateThreeView;
    public TextView rateFourView;
    public TextView rateFiveView;
    /**
     * Holds the highlighted entry. selectRate compares it by identity to detect a repeat tap.
     */
    public TextView selectedView;
    public final float speedHalf = 0.5f;
    public final float speedNormal = 1.0f;
    public final float speedOneHalf = 1.5f;
    public final float speedDouble = 2.0f;
    public final float speedTriple = 3.0f;
    /**
     * Sets the distance used by showRateList. No method of this class assigns it, so it starts at
     * 0.
     */
    public int listWidth;
    /**
     * Decides the direction of the next toggle: true slides the list to -listWidth and false
     * slides it back to 0. This class never changes the flag.
     */
    public boolean listVisible = true;
    /**
     * This must be an ActionDispatcher whose target is a VideoRelativeLayout, because selectRate
     * casts it that way.
     */
    public RateListener itemClickListener;

    public VideoRateView(Context context) {
        super(context);
    }

    public final void selectRate(float rate, TextView rateView) {
        // A tap on the entry that is already selected only toggles the list, and no speed change
        // is reported.
        if (selectedView == rateView){
            toggleRateList();
            return;
        }
        // The old entry goes back to white and the new one takes the seek bar color, so exactly
        // one entry stays highlighted.
        selectedView.setTextColor(this.getResources().getColor(R.color.superplayer_white));
        rateView.setTextColor(this.getResources().getColor(R.color.seek_bar_color));
        selectedView = rateView;

        if (itemClickListener != null){
            // For example, a rate of 1.5 gives the label "1.5x" and 2.0f gives "2.0x". Exactly 1.0
            // leaves rateText empty, so the label falls back to its fixed default text.
            String rateText = "";
            if (rate != 1){
                rateText = String.valueOf(rate);
            }
            VideoRelativeLayout layout = (VideoRelativeLayout) ((ActionDispatcher) itemClickListener).target;
            if (!TextUtils.isEmpty(rateText)) {
                layout.fastTextView.setText(rateText + "x");
            } else {
                layout.fastTextView.setText("\u500d\u901f");
            }
            // The speed is stored in the layout's shared VideoState. It is forwarded to
            // speedChange only when the layout has a click listener.
            layout.videoState.speed = rate;
            if (layout.clickListener != null) {
                ((ControlClickListener) layout.clickListener).speedChange(rate);
            }
        }
        // This runs even without a listener, so the list still slides after a selection.
        toggleRateList();
    }

    public final void toggleRateList() {
        // Both branches call methods that check listVisible again, so a call animates only when
        // the flag matches.
        if (listVisible){
            Log.e("hide", "showRateList: "+listVisible);
            showRateList();
        }else {
            Log.e("hide", "hideRateList: "+listVisible);
            hideRateList();
        }

    }

    private void showRateList() {
        if (listVisible) {
            // Each run lasts 200 ms and attaches a new VideoRateAnimatorListener for this view.
            this.animate().setDuration(200).setListener(new VideoRateAnimatorListener(this,0)).translationX(-listWidth).start();
        }
    }

    private void hideRateList() {
        if (!listVisible) {
            this.animate().setDuration(200).setListener(new VideoRateAnimatorListener(this,1)).translationX(0).start();
        }
    }


    @Override
    public final void onClick(View v) {
        // From top to bottom, the entries map to 3.0, 2.0, 1.5, 1.0 and 0.5. An unknown id selects
        // nothing but is still tracked below.
        int id = v.getId();
        if (id == R.id.video_rate_one) {
            selectRate(speedTriple, (TextView) v);
        } else if (id == R.id.video_rate_two) {
            selectRate(speedDouble, (TextView) v);
        } else if (id == R.id.video_rate_three) {
            selectRate(speedOneHalf, (TextView) v);
        } else if (id == R.id.video_rate_for) {
            selectRate(speedNormal, (TextView) v);
        } else if (id == R.id.video_rate_five) {
            selectRate(speedHalf, (TextView) v);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
        rateOneView = findViewById(R.id.video_rate_one);
        rateTwoView = findViewById(R.id.video_rate_two);
        rateThreeView = findViewById(R.id.video_rate_three);
        rateFourView = findViewById(R.id.video_rate_for);
        rateFiveView = findViewById(R.id.video_rate_five);
        // The task is posted instead of run at once, so it executes on the UI thread after
        // onFinishInflate returns.
        post(new AsyncTask2(this,25));
        rateOneView.setOnClickListener(this);
        rateTwoView.setOnClickListener(this);
        rateThreeView.setOnClickListener(this);
        rateFourView.setOnClickListener(this);
        rateFiveView.setOnClickListener(this);
        // The initial selection is the 1.0x entry, which matches speedNormal.
        selectedView = rateFourView;
        selectedView.setTextColor(this.getResources().getColor(R.color.seek_bar_color));

    }

    public void setItemClickListener(RateListener mListener) {
        this.itemClickListener = mListener;
    }


    /**
     * None of the constructors inflate anything. The children come from the XML that contains this
     * view and are bound in onFinishInflate.
     */
    public VideoRateView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public VideoRateView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


}
