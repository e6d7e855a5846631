/*
 * Drives the on-screen player controls. It binds its child views in onFinishInflate, turns taps
 * into back, mute, play, speed-list and full-screen actions, and switches control and loading
 * visibility from videoState.playState. Each constructor builds a PlayerState through initGesture,
 * and onTouchEvent feeds every touch to a GestureDetector. When a finger lifts while that state's
 * orientation is 3, its seekPosition is clamped to the seek bar and sent to TencentVideoManager.
 * setVideoState must be called before updateUi, showControls, or a mute or full-screen tap,
 * because each of those reads videoState.
 */
package com.dorlador.gsyvideoplayer.view;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.media3.exoplayer.audio.CommonHelper;

import action.ControlClickListener;
import app.helper.ActionDispatcher;
import app.player.PlayerListener;
import state.VideoState;
import app.video.PlayerControlListener;
import app.video.VideoLayoutHolder;
import app.video.VideoSeekBarListener;
import app.viewer.MultiGestureListener;
import gesture.PlayerState;

import com.dorlador.gsyvideoplayer.GSYTextureView;
import com.braneza.voguemini.R;
import com.dorlador.gsyvideoplayer.manager.TencentVideoManager;
import com.dorlador.gsyvideoplayer.video.BaseTencentVideo;
import com.dorlador.gsyvideoplayer.video.TencentVideoPlayer;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

/**
 * Player control overlay; every click and touch is forwarded through clickListener, which is
 * always cast to ControlClickListener when it is used.
 */
public class VideoRelativeLayout extends RelativeLayout implements View.OnClickListener {
    public PlayerControlListener clickListener;
    public VideoState videoState;
    public final String TAG = VideoRelativeLayout.class.getSimpleName();
    public long lastTouchTime = 0;
    /**
     * initGesture builds this in every constructor, so it is set once construction finishes.
     */
    public PlayerState gestureController;
    public VolumeBrightnessProgressLayout volumeBrightnessLayout;
    public VideoProgressLayout progressLayout;
    public GestureDetector gestureDetector;
    public SeekBar seekBar;
    public GSYTextureView videoView;
    public TextView titleView;
    public ImageView playButton;
    public RelativeLayout topBar;
    public LinearLayout bottomBar;
    public ImageView screenshotButton;
    public ImageView favorButton;
    public ImageView collectButton;
    public ImageView backButton;
    public ImageView voiceButton;
    public TextView currentTimeView;
    public TextView totalTimeView;
    public ProgressBar loadingBar;
    public ProgressBar bottomProgressBar;
    public ImageView fullscreenButton;
    public View videoBackground;
    public View rootView;
    public boolean seeking = false;
    public boolean touchMoved = false;
    /** Length of the video in ms, kept for gesture seeking. */
    public int videoDuration;
    /**
     * This is true from showControls until the next updateUi.
     */
    public boolean controlsShown = false;
    /**
     * closeFastToast passes this to speedChange. The value -1 is not one of the five rates
     * VideoRateView offers.
     */
    public final int defaultSpeed = -1;
    public TextView fastTextView;
    public View fastToast;
    /**
     * closeFastToast clears this flag. onTouchEvent closes the toast on a finger lift only while
     * the flag is true.
     */
    public boolean fastToastVisible;
    public VideoRateView rateList;
    public RelativeLayout thumbContainer;
    public ImageView thumbView;
    public RelativeLayout contentLayout;

    public VideoRelativeLayout(@NonNull Context context) {
        super(context);
        initGesture();
    }

    /**
     * This static helper works on an explicit layout. It requires clickListener to be a
     * ControlClickListener and asks that listener's player to handle progress movement.
     */
    public static void moveProgress(VideoRelativeLayout videoRelativeLayout) {
        if (videoRelativeLayout.clickListener != null) {
            TencentVideoPlayer player = ((ControlClickListener) videoRelativeLayout.clickListener).player;
            Log.e(player.TAG, "moveProgress: ");
            player.onMoveProgress();
        }
    }

    /**
     * A gesture overlay (volume, brightness or seek) is being updated: the controls' hide timer
     * starts over, as for a progress drag.
     */
    public static void resetIndicators(VideoRelativeLayout videoRelativeLayout) {
        moveProgress(videoRelativeLayout);
    }

    /**
     * Hides the speed toast and, if a listener is set, reports defaultSpeed to the player.
     */
    public final void closeFastToast() {
        Log.e(TAG, "closeFastToast: ");
        fastToast.setVisibility(GONE);
        fastToastVisible = false;
        if (clickListener != null) {
            ((ControlClickListener) clickListener).speedChange(defaultSpeed);
        }
    }

    public final void initGesture() {
        GestureDetector.OnGestureListener onGestureListener = new MultiGestureListener(this,6);
        gestureDetector = new GestureDetector(getContext(),onGestureListener);
        // Long press is switched on explicitly so the gesture listener can receive it.
        gestureDetector.setIsLongpressEnabled(true);
        Context context = getContext();
        PlayerState gesture = new PlayerState();
        // These defaults hold when nothing better is read. volume stays 0 because only the stream
        // maximum is read here, from the music stream.
        gesture.orientation = 0;
        gesture.brightness = 1.0f;
        gesture.maxVolume = 0;
        gesture.volume = 0;
        gesture.audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        gesture.maxVolume = gesture.audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // the current window brightness is only readable from an Activity
        if (context instanceof Activity) {
            gesture.window = ((Activity) context).getWindow();
            gesture.windowParams = gesture.window.getAttributes();
            // screenBrightness is -1 when the window has no brightness override, so the gesture
            // state can hold -1 instead of a value from 0 to 1.
            gesture.brightness = gesture.windowParams.screenBrightness;
        }
        gesture.contentResolver = context.getContentResolver();
        this.gestureController = gesture;
        // The callback is a VideoLayoutHolder for this view and is attached after
        // gestureController is assigned.
        gesture.callback = new VideoLayoutHolder(this);
    }

    /**
     * true shows the pause drawable and false shows the play drawable, so the icon offers the
     * opposite of the given state.
     */
    public final void setPlayIcon(boolean isPlay) {
        if (isPlay) {
            playButton.setImageResource(R.drawable.video_pause);
        } else {
            playButton.setImageResource(R.drawable.video_play);
        }
    }

    public final void showControls() {
        controlsShown = true;
        videoBackground.setVisibility(VISIBLE);
        // The top bar appears only in full screen. INVISIBLE keeps its space in the layout.
        if (videoState.isFullScreen) {
            topBar.setVisibility(VISIBLE);
        } else {
            topBar.setVisibility(INVISIBLE);
        }
        bottomBar.setVisibility(VISIBLE);
        // The play button stays hidden while playState is 3, the same state in which updateUi
        // shows the loading bar.
        if (videoState.playState == 3) {
            playButton.setVisibility(INVISIBLE);
        } else {
            playButton.setVisibility(VISIBLE);
        }
        // The thin bottom bar is hidden while the full controls are shown, and updateUi shows it
        // again.
        bottomProgressBar.setVisibility(INVISIBLE);
    }

    public final void setThumbVisible(boolean visible) {
        if (visible) {
            thumbView.setVisibility(VISIBLE);
            thumbContainer.setVisibility(VISIBLE);
        } else {
            // The image becomes INVISIBLE but its container becomes GONE, so the whole thumbnail
            // area gives up its space.
            thumbView.setVisibility(INVISIBLE);
            thumbContainer.setVisibility(GONE);
        }
    }

    /**
     * Returns the overlay to the hidden-controls state. playState 3 shows loading, 4 or 5 shows
     * the thumbnail and background, and any other value hides both. The bars and play button then
     * hide and the bottom progress bar shows.
     */
    public final void updateUi() {
        if (videoState.playState == 3) {
            loadingBar.setVisibility(VISIBLE);
            videoBackground.setVisibility(INVISIBLE);
        } else if (videoState.playState == 5 || videoState.playState == 4) {
            setThumbVisible(true);

            Log.e("videoPic", "startUI: " + (thumbView.getVisibility() == VISIBLE));
            loadingBar.setVisibility(INVISIBLE);
            loadingBar.setVisibility(INVISIBLE);
            videoBackground.setVisibility(VISIBLE);
        } else {
            setThumbVisible(false);
            videoBackground.setVisibility(INVISIBLE);
            loadingBar.setVisibility(INVISIBLE);
        }
        topBar.setVisibility(INVISIBLE);
        bottomBar.setVisibility(INVISIBLE);
        playButton.setVisibility(INVISIBLE);
        bottomProgressBar.setVisibility(VISIBLE);
        controlsShown = false;
    }

    public GSYTextureView getVideoView() {
        return videoView;
    }

    @Override
    public final void onClick(View v) {
        int id = v.getId();
        // With no listener a click is only tracked; every branch below depends on a
        // ControlClickListener.
        if (clickListener == null) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        // The checks are separate ifs, not else-ifs, and each compares the id to a child's id, so
        // every matching branch runs.
        if (id ==backButton.getId()){
            // The back listener is told first, and full screen is left afterwards if it is active.
            BaseTencentVideo player = ((ControlClickListener) clickListener).player;
            PlayerListener listener = player.listener;
            if (listener != null) {
                listener.onClickBack();
            }
            if (player.videoState.isFullScreen) {
                player.toggleFullScreen();
            }
        }
        if (id==voiceButton.getId()){
            // isMuted is flipped here and is the mute flag, so true means muted.
            videoState.isMuted = !videoState.isMuted;
            setMuteUI(videoState.isMuted);
            // The new mute state is applied in this order: the icon, then TencentVideoManager,
            // then player.onMuteChanged, then the listener.
            boolean mute = videoState.isMuted;
            TencentVideoPlayer player = ((ControlClickListener) clickListener).player;
            Log.e(player.TAG, "setMute: ==clickVoice====>" + mute);
            TencentVideoManager.getInstance().setMute(mute);
            player.onMuteChanged();
            PlayerListener listener = player.listener;
            if (listener != null) {
                listener.onClickMute();
            }
        }
        if (id==playButton.getId()){
            TencentVideoPlayer player = ((ControlClickListener) clickListener).player;
            NetworkInfo activeNetworkInfo = ((ConnectivityManager) player.context.getSystemService(Context.CONNECTIVITY_SERVICE))
                    .getActiveNetworkInfo();
            // With no active or available network, only a short centered toast is shown and
            // playback is left alone.
            if (activeNetworkInfo != null && activeNetworkInfo.isAvailable()) {
                // off Wi-Fi, playback only goes on directly once mobile data playback was allowed
                if (!((ConnectivityManager) player.context.getSystemService(Context.CONNECTIVITY_SERVICE)).getNetworkInfo(ConnectivityManager.TYPE_WIFI).isConnected()
                        && !VideoState.allowMobileNetwork) {
                    player.showNonWifiTip();
                } else {
                    player.togglePlay();
                }
            } else {
                Context context = player.context;
                Toast toast = Toast.makeText(context, context.getString(R.string.no_net), Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        }
        // Opening the speed list also hides the controls through updateUi.
        if (id == fastTextView.getId()){
            rateList.toggleRateList();
            updateUi();
        }
        if (id==fullscreenButton.getId()){
            Log.e("click", "onClick: videoFullscreen isFull " + videoState.isFullScreen);
            ((ControlClickListener) clickListener).player.toggleFullScreen();
        }
        // Every click that reaches this point is tracked. That includes rootView and both bars,
        // which have no branch above.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
        // getContext() is cast to Activity, so this layout must be inflated with an Activity
        // context.
        int lightOff = ((Activity) getContext()).getWindow().getDecorView().getSystemUiVisibility();
        volumeBrightnessLayout = findViewById(R.id.video_volume_bright_gesture_progress);
        progressLayout = findViewById(R.id.video_progress_layout);
        seekBar = findViewById(R.id.video_seekbar);
        videoView = findViewById(R.id.video_view);
        titleView = findViewById(R.id.video_title);
        playButton = findViewById(R.id.video_play);
        topBar = findViewById(R.id.video_top_bar);
        bottomBar = findViewById(R.id.video_bottom_bar);
        screenshotButton = findViewById(R.id.video_screenshot);
        favorButton = findViewById(R.id.video_favor);
        collectButton = findViewById(R.id.video_collect);
        backButton = findViewById(R.id.video_back);
        voiceButton = findViewById(R.id.video_voice);
        currentTimeView = findViewById(R.id.video_current_time);
        totalTimeView = findViewById(R.id.video_total_time);
        loadingBar = findViewById(R.id.loading);
        bottomProgressBar = findViewById(R.id.tencent_bottom_progressbar);
        fullscreenButton = findViewById(R.id.video_fullscreen);
        videoBackground = findViewById(R.id.tencent_video_bg);
        rootView = findViewById(R.id.video_root);
        fastToast = findViewById(R.id.tencent_fast_toast);
        fastTextView = findViewById(R.id.tencent_fast_txt);
        rateList = findViewById(R.id.video_rate_list);
        contentLayout = findViewById(R.id.tencent_video_content);
        thumbView = findViewById(R.id.tencent_video_thumb);
        thumbContainer = findViewById(R.id.tencent_video_thumb_rn);

        // Registering a click listener makes each of these views clickable.
        playButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        voiceButton.setOnClickListener(this);
        fullscreenButton.setOnClickListener(this);
        rootView.setOnClickListener(this);
        fastTextView.setOnClickListener(this);
        bottomBar.setOnClickListener(this);
        this.topBar.setOnClickListener(this);
        this.seekBar.setOnSeekBarChangeListener(new VideoSeekBarListener(this));
        ViewGroup videoParentView = (ViewGroup) rootView.getParent();

        // VideoRateView.selectRate casts its listener to ActionDispatcher and reads the target as
        // a VideoRelativeLayout, so this listener must stay an ActionDispatcher.
        rateList.setItemClickListener(new ActionDispatcher(this,16));
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        if (gestureDetector != null) {
            // Every event, including ACTION_UP, goes to the detector first, so gesture callbacks
            // see the lift before the seek below is committed.
            gestureDetector.onTouchEvent(event);
        }
        if (event.getAction() == MotionEvent.ACTION_UP && gestureController != null && gestureController.orientation == 3) {
            Log.e("touch", "onTouchEvent:1 ");
            int time = gestureController.seekPosition;
            CommonHelper.logValue(time, "onTouchEvent: ", "touch");
            // The position is clamped to the range from 0 to max. For example, with a max of
            // 60000, a seekPosition of 75000 becomes 60000 and -500 becomes 0.
            if (time > seekBar.getMax()) {
                time = seekBar.getMax();
            }
            if (time < 0) {
                time = 0;
            }
            seekBar.setProgress(time);
            // The seek bar moves either way, but seekTo runs only when a listener is set. seekTo
            // gets the same number as the seek bar, so the bar's max must be in the units seekTo
            // takes.
            if (clickListener != null) {
                long position = time;
                Log.e(((ControlClickListener) clickListener).player.TAG, "seek: " + position);
                TencentVideoManager.getInstance().seekTo((int) position);
            }
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (fastToastVisible){
                Log.e(TAG,"onTouchEvent: up "+fastToastVisible);
                closeFastToast();
            }

        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // This resets on every lift, so the next gesture starts as unmoved.
            touchMoved = false;
        }
        // Returning true claims the touch stream, so after ACTION_DOWN the following moves and the
        // lift keep arriving here.
        return true;
    }

    public void setClickListener(PlayerControlListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setMuteUI(boolean mute) {
        Log.e("setMuteUI", "setMuteUI: " + mute);
        // true shows volume_drawable and false shows volume.
        if (mute) {
            voiceButton.setImageResource(R.drawable.volume_drawable);
        } else {
            voiceButton.setImageResource(R.drawable.volume);

        }
    }

    public void setVideoState(VideoState videoState) {
        this.videoState = videoState;
    }

    public void setVideoTitle(String title) {
        this.titleView.setText(title);
    }

    /**
     * Each constructor calls initGesture. The child views do not exist until onFinishInflate.
     */
    public VideoRelativeLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initGesture();
    }

    public VideoRelativeLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initGesture();
    }
}
