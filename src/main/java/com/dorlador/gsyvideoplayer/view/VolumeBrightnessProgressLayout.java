/*
 * Builds an overlay from one layout, with a center icon and a progress bar, and starts it hidden.
 * Callers swap the icon and set the progress.
 */
package com.dorlador.gsyvideoplayer.view;

import app.parcel.AsyncTask2;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.braneza.voguemini.R;

public class VolumeBrightnessProgressLayout extends RelativeLayout {
    public ProgressBar progressBar;
    /**
     * Defaults to 1000 until setDuration replaces it.
     */
    public int duration = 1000;
    public AsyncTask2 hideTask;
    public ImageView iconView;

    public VolumeBrightnessProgressLayout(Context context) {
        super(context);
        initView(context);
    }

    public final void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.superplayer_video_volume_brightness_progress_layout, this);
        iconView = findViewById(R.id.superplayer_iv_center);
        progressBar = findViewById(R.id.superplayer_pb_progress_bar);
        // The task is created once per view and kept in hideTask. The view stays GONE until a
        // caller shows it.
        hideTask = new AsyncTask2(this,26);
        setVisibility(GONE);
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setImageResource(int resId) {
        this.iconView.setImageResource(resId);
    }

    /**
     * The progress is read against the bar's max as the layout sets it.
     */
    public void setProgress(int progress) {
        this.progressBar.setProgress(progress);
    }


    public VolumeBrightnessProgressLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }
}
