/*
 * Ad video player view built on the base player class, using ad_video_layout. bindViews looks up
 * the layout's children and gives four of them click listeners. The lifecycle overrides then
 * record a state code in videoState.playState and switch the loading bar, bottom bar, play view
 * and small play icon between their preparing, playing, paused and stopped looks. Every view field
 * stays null until bindViews runs, so the lifecycle and mute methods depend on it having run
 * first.
 */
package com.braneza.voguemini.view.adVideo;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dorlador.gsyvideoplayer.GSYTextureView;
import com.dorlador.gsyvideoplayer.video.BaseTencentVideo;
import com.braneza.voguemini.R;

import ad.video.VideoClickListener;

/**
 * Ad player UI on BaseTencentVideo. The lifecycle overrides write these state codes to
 * videoState.playState: start 1, pause 2, prepare 3, stop 4, error 5, release -1.
 */
public class AdVideo extends BaseTencentVideo {

    /**
     * Assigned in the static block below, so it is not a compile-time constant and is not inlined
     * into other classes.
     */
    public static final int DEFAULT_VALUE;

    public ImageView playView;
    public ImageView smallPlayView;
    public ImageView muteView;

    public ProgressBar loadingBar;
    public LinearLayout bottomLayout;

    public ImageView fullScreenView;
    public ImageView closeView;
    public RelativeLayout contentLayout;

    public GSYTextureView videoView;

    public final String TAG = "AdVideo";

    static {
        DEFAULT_VALUE = 0;
    }

    public AdVideo(@NonNull Context context) {
        super(context);
    }

    public AdVideo(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public AdVideo(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getLayoutId() {
        return R.layout.ad_video_layout;
    }

    @Override
    public final void bindViews(Context context, View root) {
        contentLayout = findViewById(R.id.content);
        playView = findViewById(R.id.play);
        smallPlayView = findViewById(R.id.small_play);
        muteView = findViewById(R.id.ad_mute);
        fullScreenView = findViewById(R.id.full_screen);
        videoView = findViewById(R.id.ad_video_view);
        loadingBar = findViewById(R.id.loading);
        bottomLayout = findViewById(R.id.bottom_ln);
        closeView = findViewById(R.id.ad_video_close);

        // Each listener gets this player and its own code, 0 to 3, in the order play, small play,
        // mute, full screen; closeView gets no listener here.
        playView.setOnClickListener(new VideoClickListener(this, 0));
        smallPlayView.setOnClickListener(new VideoClickListener(this, 1));
        muteView.setOnClickListener(new VideoClickListener(this, 2));
        fullScreenView.setOnClickListener(new VideoClickListener(this, 3));
    }

    /** The play views: plays, pauses or resumes by the video's state. */
    public final void onPlayerClick() {
        applyVideoState();
    }

    /** The full-screen view: enters or leaves full screen. */
    public final void onActionClick() {
        toggleFullScreen();
    }

    @Override
    public final void start() {
        // Completes the prepare look: prepare already hid playView and showed the loader, so start
        // only hides the loader, shows the bottom bar and sets the pause icon.
        videoState.playState = 1;
        smallPlayView.setImageResource(R.drawable.quabevik_pause);
        loadingBar.setVisibility(View.INVISIBLE);
        bottomLayout.setVisibility(View.VISIBLE);
        // Keeps the mute icon in step with videoState.isMuted each time playback starts.
        muteView.setSelected(videoState.isMuted);
    }

    @Override
    public final void pause() {
        videoState.playState = 2;
        // Only the small button's icon changes; the bottom bar stays visible, so pause and start
        // swap between the two icons.
        smallPlayView.setImageResource(R.drawable.quabevik_play);
    }

    @Override
    public final void stop() {
        // Restores the idle look: play view shown, loader and bottom bar hidden.
        videoState.playState = 4;
        playView.setVisibility(View.VISIBLE);
        loadingBar.setVisibility(View.INVISIBLE);
        bottomLayout.setVisibility(View.INVISIBLE);
    }

    @Override
    public final void prepare() {
        videoState.playState = 3;
        bottomLayout.setVisibility(View.INVISIBLE);
        loadingBar.setVisibility(View.VISIBLE);
        playView.setVisibility(View.INVISIBLE);
    }

    @Override
    public final void error() {
        videoState.playState = 5;
        // Records the error and shows a short toast on this view's context; view visibility is
        // left as it was.
        Toast.makeText(getContext(), "视频播放有误", Toast.LENGTH_SHORT).show();
    }

    @Override
    public final void onFullScreenChanged(boolean full) {

    }

    @Override
    public final void onPlayStateChanged(boolean played) {

    }

    @Override
    public final void onRender() {

    }

    @Override
    public final void onSizeChanged(int videoWidth, int videoHeight, int defaultRender) {

    }

    public ImageView getImageClose() {
        return closeView;
    }

    public View getContentView() {
        return contentLayout;
    }

    @Override
    public void setMuteUI(boolean mute) {
        // Sets the mute view's selection directly; it does not write videoState.isMuted.
        muteView.setSelected(mute);
    }

    @Override
    public GSYTextureView getVideoView() {
        // Returns the texture view found in bindViews, or null before then.
        return videoView;
    }

    /**
     * Makes the same view changes as prepare() but leaves videoState.playState untouched.
     */
    @Override
    public final void showLoading() {
        bottomLayout.setVisibility(View.INVISIBLE);
        loadingBar.setVisibility(View.VISIBLE);
        playView.setVisibility(View.INVISIBLE);
    }

    @Override
    public final void release() {
        // Marks the state only; the views keep whatever look they last had.
        videoState.playState = -1;
    }

    @Override
    public final void resetUi() {

    }

    @Override
    public final void seekTo(int progress) {

    }

    @Override
    public final void play() {

    }
}
