/*
 * Builds a seek-progress overlay from one layout, with a thumbnail, a progress bar and a time
 * label, and starts it hidden. Callers supply the maximum, the current progress, the thumbnail
 * bitmap and the time text. Nothing in this class makes the overlay visible.
 */
package com.dorlador.gsyvideoplayer.view;

import app.parcel.AsyncTask2;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.braneza.voguemini.R;

public class VideoProgressLayout extends RelativeLayout {
    /**
     * Defaults to 1000 until setDuration replaces it.
     */
    public int duration = 1000;
    public TextView timeView;
    public ProgressBar progressBar;
    public ImageView thumbnailView;
    public AsyncTask2 hideTask;

    public VideoProgressLayout(Context context) {
        super(context);
        initView(context);
    }

    /**
     * Both constructors call this. The child lookups below succeed only because the inflate call
     * first adds the layout's children to this view.
     */
    public final void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.superplayer_video_progress_layout, this);
        thumbnailView = findViewById(R.id.superplayer_iv_progress_thumbnail);
        progressBar = findViewById(R.id.superplayer_pb_progress_bar);
        timeView = findViewById(R.id.superplayer_tv_progress_time);
        // The overlay starts GONE, so it takes no space until a caller shows it.
        setVisibility(GONE);
        // The task is created once here, bound to this view, and kept in hideTask for callers.
        hideTask = new AsyncTask2(this,24);
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    /**
     * The maximum sets the scale for setProgress. For example, a max of 200 and a progress of 50
     * fill a quarter of the bar.
     */
    public void setMaxProgress(int progress) {
        if (progressBar != null) {
            progressBar.setMax(progress);
        }
    }

    public void setProgress(int progress) {
        progressBar.setProgress(progress);
    }

    /**
     * Uses GONE rather than INVISIBLE, so a hidden bar gives up its space in the layout.
     */
    public void setProgressVisibility(boolean show) {
        progressBar.setVisibility(show ? VISIBLE : GONE);
    }

    /**
     * No method of this class hides the thumbnail again after it is shown here.
     */
    public void setThumbnail(Bitmap bitmap) {
        thumbnailView.setVisibility(VISIBLE);
        thumbnailView.setImageBitmap(bitmap);
    }

    public void setTimeText(String time) {
        timeView.setText(time);
    }



    public VideoProgressLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }
}
