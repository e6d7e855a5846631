/*
 * One shared ExoPlayer controller that also listens to that player. It forwards state changes to
 * the BaseTencentVideo view on screen, drives progress polling through a handler, and handles
 * seek, mute, speed and the orientation listener. playUrl starts a video at a saved break point,
 * and release tears down the view, the player, the orientation links and any pending messages. The
 * public fields player, application, textureView and baseTencentVideo are set from outside:
 * setMute needs application and player, and onVideoSizeChanged needs textureView.
 */
package com.dorlador.gsyvideoplayer.manager;

import android.app.Application;
import android.content.Context;
import android.media.AudioManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.OrientationEventListener;

import androidx.media3.common.MediaItem;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.PlaybackParameters;
import androidx.media3.common.Player;
import androidx.media3.common.VideoSize;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.audio.CommonHelper;

import app.request4.RequestHandler;
import gesture.OrientationListener;

import com.dorlador.gsyvideoplayer.GSYTextureView;
import com.dorlador.gsyvideoplayer.NetStateBroadcastReceiver;
import com.dorlador.gsyvideoplayer.VolumeBroadcastReceiver;
import com.dorlador.gsyvideoplayer.video.BaseTencentVideo;
import com.dorlador.gsyvideoplayer.video.TencentVideoPlayer;

import java.util.LinkedHashMap;

/**
 * ExoPlayer 视频管理器
 */
public class TencentVideoManager implements Player.Listener {

    private static final String TAG = "TencentVideoManager";

    public BaseTencentVideo baseTencentVideo;

    /** Takes the progress that the handler polls: it goes to the player on screen. */
    public final TencentVideoManager listener = this;

    public ExoPlayer player;

    /**
     * Progress polling runs as message 1 on this handler; scheduleProgressUpdate and release clear
     * its queue.
     */
    public final RequestHandler handler = new RequestHandler();

    public static TencentVideoManager instance;

    /** Duration, buffered and position (ms) go to the seek bars of the player on screen. */
    public final void onProgress(int duration, int buffered, int position) {
        if (baseTencentVideo instanceof TencentVideoPlayer) {
            ((TencentVideoPlayer) baseTencentVideo).onSizeChanged(duration, buffered, position);
        }
    }

    /**
     * Creates the single instance on first use; the second check inside the class lock stops two
     * threads from each creating one.
     */
    public static TencentVideoManager getInstance() {
        if (instance == null) {
            synchronized (TencentVideoManager.class) {
                if (instance == null) {
                    instance = new TencentVideoManager();
                }
            }
        }

        return instance;
    }

    /**
     * orientationUtils is created once and is final, so release only clears its references and
     * never replaces it.
     */
    private TencentVideoManager() {
        OrientationUtils store = new OrientationUtils();
        store.screenType = 0;
        orientationUtils = store;
    }

    public NetStateBroadcastReceiver netBroadcastReceiver;
    public VolumeBroadcastReceiver volumeBroadcastReceiver;

    public Application application;

    public GSYTextureView textureView;

    public boolean isPrepared;

    public boolean muted = false;

    public final OrientationUtils orientationUtils;

    /** Whether a video starts over when it ends. */
    public boolean looping;

    /**
     * -1 means no start position; playUrl sets it and release resets it.
     */
    public int startPosition = -1;

    /**
     * Returns -1 when there is no player or playback has ended, and otherwise the current position
     * in ms cast to int.
     */
    public final int getPlaybackPosition() {
        if (player == null) {
            return -1;
        }

        if (player.getPlaybackState() == Player.STATE_ENDED) {
            return -1;
        } else {
            return (int) player.getCurrentPosition();
        }
    }

    /**
     * 播放视频
     *
     * @param videoUrl      视频地址
     */
    public final void playUrl(int startPosition, String videoUrl) {
        // Does nothing without a player or with a null or empty URL.
        if (player == null || TextUtils.isEmpty(videoUrl)) {
            return;
        }
        OrientationEventListener orientation = (OrientationListener) orientationUtils.orientationListener;
        if (orientation != null) {
            orientation.enable();
        }
        // The argument is only stored; the seek below takes its position from the break point map.
        this.startPosition = startPosition;
        LinkedHashMap breakPoints = BreakPointManager.getInstance().breakPoints;
        float getPoint;
        // Example: a saved 12000f seeks to 12000 ms, while a missing entry (-1) or 0 seeks to 0.
        if (breakPoints.containsKey(videoUrl)) {
            Log.e("get point", "url : " + videoUrl + "  getPoint: " + breakPoints.get(videoUrl));
            getPoint = ((float) breakPoints.get(videoUrl));
        } else {
            Log.e("get point", "url : " + videoUrl + "  getPoint: " + -1);
            getPoint = -1;
        }
        Log.e("get point", "play: " + getPoint);
        if (getPoint > 0) {
            player.seekTo((long) getPoint);
        } else {
            player.seekTo(0);
        }
        // addMediaItem appends to the player's playlist. prepare then starts loading, and
        // playWhenReady makes playback begin once READY, which is reported through
        // onPlaybackStateChanged.
        player.addMediaItem(MediaItem.fromUri(videoUrl));
        player.prepare();
        player.setPlayWhenReady(true);
    }

    /**
     * 释放
     */
    public final void release() {
        // The view is released first, then the player is paused and released. The orientation
        // listener is disabled before its references are cleared, so the manager no longer holds
        // the activity or player view.
        if (baseTencentVideo != null) {
            baseTencentVideo.release();
            baseTencentVideo = null;
        }
        if (player != null) {
            if (player.isPlaying()) {
                player.pause();
            }
            player.release();
            player = null;
        }
        OrientationEventListener orientation = (OrientationListener) orientationUtils.orientationListener;
        if (orientation != null) {
            orientation.disable();
        }
        orientationUtils.activity = null;
        orientationUtils.videoPlayer = null;
        orientationUtils.orientationListener = null;

        startPosition = -1;
        // Dropping queued messages stops progress polling after release.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * The position is sent to the view on screen, not straight to the player.
     */
    public final void notifyScreenChange(int seekTo) {
        CommonHelper.logValue(seekTo, "screenChange: ", TAG);

        if (baseTencentVideo != null) {
            baseTencentVideo.seekTo(seekTo);
        }
    }


    /**
     * 跳转到指定位置
     */
    public final void seekTo(int progress) {
        if (player != null) {
            Log.e(TAG, "seekTo: skip " + progress);
            Log.e(TAG, "seekTo: skip 1 " + player.getCurrentPosition());
            long totalTime = player.getDuration();
            Log.e(TAG, "seekTo: totalTime 2 " + totalTime);
            // A negative progress is ignored. A seek exactly to the duration lands 2000 ms
            // earlier: with a duration of 60000, seekTo(60000) becomes 58000.
            if (progress >= 0) {
                if (progress == totalTime) {
                    player.seekTo(progress - 2000L);
                } else {
                    player.seekTo(progress);
                }
            }
        }
    }

    /**
     * Muting sets only the player volume, to 0 or 1, and leaves the system volume unchanged; the
     * two stream volumes are read just for logging. muted is kept in step for the volume receiver.
     */
    public final void setMute(boolean state) {
        AudioManager audioManager = (AudioManager) application.getSystemService(Context.AUDIO_SERVICE);
        int streamVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        Log.e(TAG, "setMute: streamVolume " + streamVolume);
        Log.e(TAG, "setMute: maxVolume " + maxVolume);

        Log.e(TAG, "setMute: state " + state);
        if (state) {
            player.setVolume(0F);
            muted = true;
        } else {
            player.setVolume(1F);
            muted = false;
        }
    }

    public final void setPlaybackRate(float speed) {
        Log.e(TAG, "setRate: " + speed);
        if (player != null) {
            // A negative speed, or a speed equal to the current one, changes nothing.
            if (speed >= 0 && player.getPlaybackParameters().speed != speed) {
                player.setPlaybackParameters(new PlaybackParameters(speed));
            }
        }
    }

    public final void setOrientationLocked(boolean isLocked) {
        OrientationUtils oritation = orientationUtils;
        // Locking disables the listener and returns; unlocking enables it again.
        if (isLocked) {
            OrientationEventListener orientation = (OrientationListener) oritation.orientationListener;
            if (orientation != null) {
                orientation.disable();
            }
        }
        if (isLocked) {
            return;
        }
        OrientationEventListener orientation = (OrientationListener) oritation.orientationListener;
        if (orientation != null) {
            orientation.enable();
        }
    }

    /**
     * 更新进度
     */
    public final void scheduleProgressUpdate() {
        if (player == null) {
            return;
        }
        // Polling runs only while READY and playing. The queue is cleared first, so this path
        // leaves at most one pending message; in any other state clearing alone stops polling.
        if (player.getPlaybackState() == Player.STATE_READY && player.isPlaying()) {
            handler.removeCallbacksAndMessages(null);
            handler.sendEmptyMessage(1);
        } else {
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onPlayerError(PlaybackException error) {
        Log.e(TAG, "onPlayerError: onPlayerError");
        // Errors are ignored without a view. The progress call is made while the player is not
        // playing, so it stops polling before the view shows its error state.
        if (baseTencentVideo == null) {
            return;
        }

        scheduleProgressUpdate();
        baseTencentVideo.error();
    }

    @Override
    public void onPlaybackStateChanged(int state) {
        if (baseTencentVideo == null) {
            return;
        }
        switch (state) {
            // Any other state, such as idle, only re-evaluates polling.
            default:
                scheduleProgressUpdate();
                break;
            case Player.STATE_BUFFERING:
                baseTencentVideo.prepare();
                Log.e(TAG, "onPlaybackStateChanged: STATE_BUFFERING");
                // 缓冲后继续按 READY 状态处理
            case Player.STATE_READY:
                Log.e(TAG, "onPlaybackStateChanged: STATE_READY");
                // Reached from READY and also from BUFFERING: the view starts if the player is
                // playing and otherwise shows its prepared state.
                if (player.isPlaying()) {
                    baseTencentVideo.start();
                } else {
                    baseTencentVideo.prepare();
                }
                scheduleProgressUpdate();
                break;
            case Player.STATE_ENDED:
                Log.e(TAG, "onPlaybackStateChanged: STATE_ENDED");
                // At the end the view stops and the orientation listener is disabled; polling then
                // stops because the state is not READY.
                baseTencentVideo.stop();
                OrientationEventListener orientation = (OrientationListener) orientationUtils.orientationListener;
                if (orientation != null) {
                    orientation.disable();
                }
                scheduleProgressUpdate();
                break;
        }
    }

    @Override
    public void onVideoSizeChanged(VideoSize videoSize) {
        Log.e(TAG, "run: onVideoSizeChanged 123456");
        // Posting to the view's thread requests a new layout, so onMeasure reads the new video
        // size.
        textureView.post(() -> textureView.requestLayout());
    }

    @Override
    public void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {
        Log.e(TAG, "onPlayWhenReadyChanged: " + playWhenReady);
        if (baseTencentVideo != null) {
            // Setting playWhenReady starts the view only if the player is already playing; polling
            // is re-evaluated either way.
            if (playWhenReady) {
                if (player.isPlaying()) {
                    baseTencentVideo.start();
                }
            }
        }
        scheduleProgressUpdate();
    }
}
