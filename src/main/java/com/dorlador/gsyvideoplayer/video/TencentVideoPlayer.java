/*
 * Concrete video view whose inflated layout is a VideoRelativeLayout control layer. It implements
 * the PlayerControl steps by setting VideoState.playState (prepare 3, start 1, pause 2, stop 4,
 * error 5, release -1) and updating that layer. startPlay checks the network and either shows the
 * mobile-data prompt of play() or hands over to the base class's applyVideoState. Controls
 * auto-hide through an RxJava timer that startHideTimer restarts and cancelHideTimer disposes.
 * BreakPointManager saves the playback position per URL on error and release, and the entry is
 * dropped on stop.
 */
package com.dorlador.gsyvideoplayer.video;

import app.parcel.AsyncTask2;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.media3.common.Player;

import com.dorlador.gsyvideoplayer.GSYTextureView;
import com.braneza.voguemini.R;
import com.dorlador.gsyvideoplayer.manager.BreakPointManager;
import com.dorlador.gsyvideoplayer.manager.TencentVideoManager;
import com.dorlador.gsyvideoplayer.view.VideoRelativeLayout;

import app.player.BitmapCallback;

import action.ControlClickListener;
import action.DialogButtonListener;

import state.VideoState;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.AbstractMap;
import java.util.concurrent.TimeUnit;

import util.AdHost;

public class TencentVideoPlayer extends BaseTencentVideo {

    /**
     * 控制视频布局
     */
    public VideoRelativeLayout controlLayout;
    /**
     * Context given to bindViews during construction; used to inflate the prompt and for toasts
     * and network checks.
     */
    public Context context;
    public final String playerTag = "TencentVideoPlayer";
    /**
     * Seconds the controls stay up after startHideTimer.
     */
    public final int hideDelaySeconds = 3;
    /**
     * Pending auto-hide subscription; null until the first startHideTimer.
     */
    public Disposable hideTimer;

    public TencentVideoPlayer(@NonNull Context context) {
        super(context);
    }

    public TencentVideoPlayer(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public TencentVideoPlayer(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Coordinates of the last ACTION_DOWN, truncated to whole pixels, which each move in
     * onInterceptTouchEvent is compared with.
     */
    public int downX;
    public int downY;

    /**
     * 底部标题
     */
    @Override
    public void setVideoData(String heardUrl,String videoUrl, boolean playState) {
        // The first argument becomes the title before the base class stores the URL and may start
        // playback.
        controlLayout.setVideoTitle(heardUrl);
        super.setVideoData(heardUrl,videoUrl,playState);
    }

    public VideoRelativeLayout getVideoRoot() {
        return controlLayout;
    }
    public float getVideoProgressPlaying() {
        float position = TencentVideoManager.getInstance().getPlaybackPosition();
        return position;
    }

    public VideoRelativeLayout getControler() {
        return controlLayout;
    }


    //播放状态--------------------------------
    public int getVideoState() {
        // Returns -1, the idle value, when no state exists.
        VideoState videoState = this.videoState;
        return videoState != null ? videoState.playState : -1;
    }

    @Override
    public final void bindViews(Context context, View view) {
        // Runs from the base constructor, before this class's field initializers; context and
        // controlLayout have no initializer, so the values set here are kept.
        this.context = context;
        (controlLayout = (VideoRelativeLayout) view).setVideoState(videoState);
        controlLayout.setClickListener(new ControlClickListener(this));
    }

    /***
     * Asks the user whether to play on the current network.
     */
    @Override
    public final void play() {
        // The listener hears onIdle even when a prompt is already open; the static
        // showSystemDialog flag, shared by every player, keeps a second prompt from opening.
        if(listener != null){
            listener.onIdle();
        }
        if(VideoState.showSystemDialog){
            return;
        }
        int playState = videoState.playState;
        // A playing video is paused first and its state 1 recorded in isPaused, so
        // togglePlayback(false) can later tell that it was playing.
        if (playState == 1) {
            pauseIfPlaying(playState);
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        View dialogView = LayoutInflater.from(context).inflate(R.layout.net_state_layout, null);
        builder.setView(dialogView);
        // Not cancelable, so back and outside touches do not dismiss it; each button's listener
        // gets this view, the dialog, and 0 or 1.
        builder.setCancelable(false);
        VideoState.showSystemDialog = true;
        AlertDialog dialog = builder.show();
        dialogView.findViewById(R.id.allow_play).setOnClickListener(new DialogButtonListener (this,dialog,0));
        dialogView.findViewById(R.id.refuse_play).setOnClickListener(new DialogButtonListener(this,dialog,1));
    }


    /** Off Wi-Fi, the play button asks first whether to play on mobile data (the prompt of play()). */
    public final void showNonWifiTip() {
        play();
    }

    /** The play button on a usable network: plays, pauses or resumes by the video's state. */
    public final void togglePlay() {
        applyVideoState();
    }

    /**
     * Starts or toggles playback: with no usable network a centered toast; off Wi-Fi, until mobile
     * data playback was allowed, the prompt of play().
     */
    public final void startPlay() {
        // Example: on mobile data with allowMobileNetwork false, play() shows the prompt; once it
        // is true, or on Wi-Fi, applyVideoState plays, pauses or resumes by playState. With no
        // active or available network, only the toast appears and the state is untouched.
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
                .getActiveNetworkInfo();
        if (activeNetworkInfo != null && activeNetworkInfo.isAvailable()) {
            // off Wi-Fi, playback only goes on directly once mobile data playback was allowed
            if (!((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getNetworkInfo(ConnectivityManager.TYPE_WIFI).isConnected()
                    && !VideoState.allowMobileNetwork) {
                play();
            } else {
                applyVideoState();
            }
        } else {
            Toast toast = Toast.makeText(context, context.getString(R.string.no_net), Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }

    @Override
    public final void prepare() {
        // Called by applyVideoState just before playUrl; pauseIfPlaying treats state 3 like
        // playing.
        Log.e(playerTag, "loading: ");
        videoState.playState = 3;
        showLoading();
        if(listener != null){
            listener.onPrepared();
        }
    }

    @Override
    public final void pause() {
        // The controls stay up with the play icon and no hide timer, so they remain visible while
        // paused.
        Log.e(playerTag, "pause: ");
        videoState.playState = 2;
        cancelHideTimer();
        controlLayout.showControls();
        controlLayout.setPlayIcon(false);
    }

    @Override
    public final void start() {
        Log.e(playerTag, "start: ");
        // Only the state and the icon change here; no hide timer is started.
        videoState.playState = 1;
        controlLayout.setPlayIcon(true);
        controlLayout.updateUi();

    }

    @Override
    public final void stop() {
        String TAG = playerTag;
        Log.e(TAG, "end: ");
        // playState becomes 4 before leaving full screen, so the onFullScreenChanged triggered by
        // toggleFullScreen takes its ended branch and only resets the button icon.
        videoState.playState = 4;
        if(listener != null){
            listener.onCompletion();
        }
        cancelHideTimer();
        if (videoState.isFullScreen){
            toggleFullScreen();
        }
        // The same rate list step as in resetUi, taken whenever listVisible is false; seekTo
        // ignores rotations while it is false.
        if(!controlLayout.rateList.listVisible){
            controlLayout.rateList.toggleRateList();
        }
        controlLayout.updateUi();
        // Content added through addContentView is shown again at the end.
        if (controlLayout.contentLayout.getChildCount() > 0) {
            controlLayout.contentLayout.setVisibility(View.VISIBLE);
            Log.e(TAG, "end: ====================");
        }
        //播放结束 删除断点记录
        AbstractMap breakPoints = BreakPointManager.getInstance().breakPoints;
        if (breakPoints.containsKey(this.videoUrl)) {
            breakPoints.remove(this.videoUrl);
        }
    }

    @Override
    public final void setLooping(boolean muted) {
        VideoRelativeLayout layout = this.controlLayout;
        videoState.isMuted = muted;
        layout.setMuteUI(muted);
    }

    @Override
    public final void error() {
        Log.e(playerTag, "error: ");
        // The position at the failure is saved under the URL, the controls hidden and the
        // orientation locked before full screen is left; with state 5 the next applyVideoState
        // starts the URL again.
        videoState.playState = 5;
        BreakPointManager breakPointManager = BreakPointManager.getInstance();
        float position = TencentVideoManager.getInstance().getPlaybackPosition();
        breakPointManager.breakPoints.put(this.videoUrl, position);
        hideControls();
        TencentVideoManager.getInstance().setOrientationLocked(true);
        if (videoState.isFullScreen){
            toggleFullScreen();
        }
        if(listener != null){
            listener.error();
        }
    }

    public final void onNoNetwork() {
        // The same centered toast that startPlay shows when there is no network.
        Context context = this.context;
        Toast toast = Toast.makeText(context, context.getString(R.string.no_net), Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * The first frame is on screen: the loading bar and the thumb give way to the video.
     */
    @Override
    public final void onRender() {
        controlLayout.loadingBar.setVisibility(View.INVISIBLE);
        controlLayout.thumbContainer.setVisibility(View.GONE);
    }

    /**
     * The user drags the progress: the controls stay up for a full hide delay from now.
     */
    public final void onMoveProgress() {
        cancelHideTimer();
        startHideTimer();
    }

    /**
     * The user switched the sound on or off: the controls stay up for a full hide delay from now.
     */
    public final void onMuteChanged() {
        cancelHideTimer();
        startHideTimer();
    }

    /**
     * isPaused receives the caller's state even when nothing gets paused; the player pauses only
     * in states 1 and 3, and the current video's pause then sets state 2.
     */
    public final void pauseIfPlaying(int playState) {
        videoState.isPaused = playState;
        if (videoState.playState == 1 || videoState.playState == 3) {
            TencentVideoManager videoModel = TencentVideoManager.getInstance();
            Player player = videoModel.player;
            if (player != null) {
                player.pause();
                videoModel.baseTencentVideo.pause();
            }
        }
    }

    public final void postUiUpdate() {
        // Queued with post, so the task runs on the UI thread after the current event.
        post(new AsyncTask2(this, 21));
    }

    /** Plays again from the end or error overlay, which is cleared (as postUiUpdate). */
    public final void replay() {
        postUiUpdate();
    }

    /**
     * 显示loading
     *
     */
    @Override
    public final void showLoading() {
        // The play button is hidden while loading; the top bar is shown only in full screen, as
        // read from the control layer's state.
        controlLayout.loadingBar.setVisibility(View.VISIBLE);
        if(controlLayout.videoState.isFullScreen){
            //showBackButton
            controlLayout.topBar.setVisibility(View.VISIBLE);
        }
        controlLayout.playButton.setVisibility(View.INVISIBLE);

    }


    /**
     * 设置循环
     * @param looping 是否循环
     */
    public void setLoop(boolean looping) {
        // Only the manager's flag changes; applyVideoState turns it into the repeat mode when it
        // next sets a video up.
        TencentVideoManager.getInstance().looping = looping;
    }

    /***
     * 设置静音模式
     * @param mute
     */
    @Override
    public void setMuteUI(boolean mute) {
        controlLayout.setMuteUI(mute);
    }

    public void setRenderRotation(int rotation) {
        TencentVideoManager.getInstance();
    }

    //隐藏
    public final void hideControls() {
        // Stops any pending timer, lets the control layer redraw, and sends the listener
        // setMuted(false), the counterpart of the true sent by startHideTimer.
        cancelHideTimer();
        controlLayout.updateUi();
        if(listener != null){
            listener.setMuted(false);
        }
    }


    public void startHideTimer() {
        // Each call shows the controls and replaces any earlier timer, so only the latest call
        // counts: hideControls runs on the main thread three seconds after it.
        controlLayout.showControls();
        cancelHideTimer();
        hideTimer = Observable.timer(hideDelaySeconds, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> hideControls());
        if(listener != null){
            listener.setMuted(true);
        }
    }

    public final void cancelHideTimer() {
        // With no timer, or one that has already fired, nothing happens; the field is not cleared.
        if (hideTimer != null && !hideTimer.isDisposed()) {
            hideTimer.dispose();
        }
    }

    /**
     * 重置
     */
    @Override
    public void resetUi() {
        // Returns the control layer to its not-started look: play button, background and thumb
        // shown; progress, bottom bar and loading hidden; play icon off; any added content removed
        // and hidden. The listener then hears release.
        if(!controlLayout.rateList.listVisible){
            controlLayout.rateList.toggleRateList();
        }
        controlLayout.playButton.setVisibility(View.VISIBLE);
        controlLayout.videoBackground.setVisibility(View.VISIBLE);
        controlLayout.bottomProgressBar.setVisibility(View.INVISIBLE);
        controlLayout.bottomBar.setVisibility(View.INVISIBLE);
        controlLayout.loadingBar.setVisibility(View.INVISIBLE);
        controlLayout.setThumbVisible(true);
        controlLayout.setPlayIcon(false);
        cancelHideTimer();
        Log.e(playerTag, "releaseUI: wo yao shan chu suo you view");
        controlLayout.contentLayout.removeAllViews();
        controlLayout.contentLayout.setVisibility(View.GONE);
        if (listener != null){
            listener.release();
        }
    }

    @Override
    public void release() {
        // playState -1 makes the next applyVideoState set the player up again, and the next
        // setVideoData reset the UI.
        videoState.playState = -1;
        //存储
        BreakPointManager breakPointManager = BreakPointManager.getInstance();
        // The position is read from the shared player, so it belongs to whichever video the
        // manager is playing at the time of the call.
        float position = TencentVideoManager.getInstance().getPlaybackPosition();
        breakPointManager.breakPoints.put(this.videoUrl, position);
        resetUi();
        // Leaving full screen last means onFullScreenChanged sees state -1 and runs
        // updateFullScreenButton.
        if(videoState.isFullScreen){
            this.toggleFullScreen();
        }
    }

    /**
     * 屏幕旋转角度
     * @param newConfig 角度
     */
    @Override
    public final void seekTo(int newConfig) {
        // The argument is a rotation in degrees: 90 maps to reverse landscape (2), 270 to
        // landscape (1) and 0 to portrait (3). Other angles, and every rotation while
        // rateList.listVisible is false, are ignored.
        String tagAndMessage = "screenChange: mode=" + newConfig;
        Log.e(playerTag, tagAndMessage);
        if(!controlLayout.rateList.listVisible){
            return;
        }
        if (newConfig == 90) {
            handleOrientation(2);
        }else if (newConfig == 270) {
            handleOrientation(1);
        }else if (newConfig == 0) {
            handleOrientation(3);
        }
    }

    /**
     * 添加view
     */
    public final void addContentView(RelativeLayout layout) {
        Log.e(playerTag, "addContentView: wo add view");
        // Any earlier content is removed first, so the layer shows just this view.
        controlLayout.contentLayout.removeAllViews();
        controlLayout.contentLayout.addView(layout);
        controlLayout.contentLayout.setVisibility(View.VISIBLE);
    }

    public final void addThumbView(ImageView view) {
        // A null view is ignored; an existing thumb is replaced.
        if (view == null)return;
        VideoRelativeLayout layout = this.controlLayout;
        Log.e("addThumb", "addThumbView: ");
        if (layout.thumbContainer.getChildCount() > 0) {
            layout.thumbContainer.removeAllViews();
        }
        layout.thumbContainer.setVisibility(View.VISIBLE);
        layout.thumbContainer.addView(view);
    }


    @Override
    public final boolean onInterceptTouchEvent(MotionEvent e) {
        // Example: a move 30 px across and 10 px down keeps the parent from intercepting, so the
        // player gets the drag; 5 across and 20 down lets the parent, such as a scrolling list,
        // take it. Equal distances count as across, and the final decision is left to the
        // superclass.
        switch (e.getAction()){
            case MotionEvent.ACTION_DOWN:
                downX = (int) e.getX();
                downY = (int) e.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(e.getX() - downX) >= Math.abs(e.getY() - downY)) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                } else {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                // Up and cancel both call closeFastToast and give interception back to the parent.
                controlLayout.closeFastToast();
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
            case MotionEvent.ACTION_UP:
                controlLayout.closeFastToast();
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(e);
    }

    public void setPic(int thumbImage) {
        // Resource ids of 0 or below are ignored.
        if (thumbImage <= 0) return;
        controlLayout.thumbView.setImageResource(thumbImage);
    }
    public void setPic(Bitmap bitmap) {
        // A recycled bitmap cannot be drawn, so it is skipped like null.
        if (bitmap == null || bitmap.isRecycled()) return;
        controlLayout.thumbView.setImageBitmap(bitmap);
    }

    @Override
    public final void onSizeChanged(int duration, int playable, int position) {
        VideoRelativeLayout layout = this.controlLayout;
        if (duration < 0) {
            duration = 0;
        }
        if (playable < 0) {
            playable = 0;
        }
        if (position < 0) {
            position = 0;
        }
        // While the user drags (seeking or touchMoved), the bars are left alone so the thumb does
        // not jump back; the stored duration and the time texts still update.
        if (!layout.seeking && !layout.touchMoved) {
            layout.seekBar.setMax(duration);
            layout.seekBar.setSecondaryProgress(playable);
            layout.seekBar.setProgress(position);
            layout.progressLayout.setMaxProgress(duration);
            layout.bottomProgressBar.setMax(duration);
            layout.bottomProgressBar.setSecondaryProgress(playable);
            layout.bottomProgressBar.setProgress(position);
        }
        layout.videoDuration = duration;
        layout.currentTimeView.setText(AdHost.formatTime(position));
        layout.totalTimeView.setText(AdHost.formatTime(duration));
    }

    public void setListPosition(int position) {
        this.listPosition = position;
        String TAG = playerTag;
        String tagAndMessage = "setListPosition: " + position;
        Log.e(TAG, tagAndMessage);
    }

    public int getCurrentVideoWidth() {
        return 0;
    }

    public int getCurrentVideoHeight() {
        return 0;
    }
    public ImageView getPicView() {
        return controlLayout.thumbView;
    }
    @Override
    public final void onFullScreenChanged(boolean isFull) {
        // An ended video only hides fastTextView and shows the enlarge icon; otherwise the
        // listener hears onBufferEnd on entering, and the button is updated.
        if (videoState.playState == 4){
            controlLayout.fastTextView.setVisibility(GONE);
            controlLayout.fullscreenButton.setImageResource(R.drawable.video_enlarge);
            return;
        }
        if(listener != null && isFull) listener.onBufferEnd();
        updateFullScreenButton();
    }

    @Override
    public final void onPlayStateChanged(boolean isFullScreen) {
        // Same ended-video handling as onFullScreenChanged, but rotation into full screen sends
        // the listener onSeekStart.
        if (videoState.playState == 4){
            controlLayout.fastTextView.setVisibility(GONE);
            controlLayout.fullscreenButton.setImageResource(R.drawable.video_enlarge);
            return;
        }
        if(listener != null && isFullScreen){
                listener.onSeekStart();
        }
        updateFullScreenButton();
    }

    /***截取当前视频面*/
    public final void requestSnapshot(BitmapCallback callback) {
        // Nothing is captured when ended or idle. The frame is read from the manager's texture
        // view only while a player exists and the texture is available; otherwise the callback is
        // not called.
        if (this.videoState.playState == 4 || this.videoState.playState == -1){
            return;
        }
        TencentVideoManager manager = TencentVideoManager.getInstance();
        // The orientation stays locked until togglePlayback(false) resumes playback.
        manager.setOrientationLocked(true);
        if(manager.player != null && manager.textureView.isAvailable()){
            Bitmap videoBitmap = manager.textureView.getBitmap();
            callback.onBitmapLoaded(videoBitmap);
        }
        // Example: while playing, pauseIfPlaying(1) stores isPaused 1 and pauses, and
        // togglePlayback(false) later resumes. If the video was already paused, isPaused becomes 2
        // and that later call only restarts the hide timer.
        pauseIfPlaying(this.videoState.playState);
        togglePlayback(true);
    }

    /**
     * @param isPaused true是暂停
     */
    public final void togglePlayback(boolean isPaused) {
        // true hides the controls and the loading bar. false resumes only when isPaused is not 2,
        // then unlocks the orientation and resets isPaused to -2.
        if(isPaused){
            hideControls();
            controlLayout.loadingBar.setVisibility(View.INVISIBLE);
        }else {
            if(videoState.isPaused != 2){
                TencentVideoManager manager = TencentVideoManager.getInstance();
                Player exoPlayer = manager.player;
                if(exoPlayer != null){
                    exoPlayer.play();
                }
                manager.setOrientationLocked(false);
                videoState.isPaused = -2;
            }else {
                startHideTimer();
            }
        }
    }

    public final void updateFullScreenButton() {
        // Hides the controls first, then shows the shrink icon with fastTextView in full screen,
        // or the enlarge icon without it.
        hideControls();
        if (this.videoState.isFullScreen){
            controlLayout.fastTextView.setVisibility(VISIBLE);
            controlLayout.fullscreenButton.setImageResource(R.drawable.video_shrink);
        }else {
            controlLayout.fastTextView.setVisibility(GONE);
            controlLayout.fullscreenButton.setImageResource(R.drawable.video_enlarge);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.video_layout_tencent;
    }

    @Override
    public GSYTextureView getVideoView() {
       return controlLayout.getVideoView();
    }

}
