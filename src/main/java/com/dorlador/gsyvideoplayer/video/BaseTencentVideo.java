/*
 * Hosts a video view inside a FrameLayout and moves its inflated layout between this frame and a
 * black container for full screen. That container is added to the activity's content view, and the
 * system bars are hidden or restored at the same time. One VideoState holds the play state, the
 * last requested orientation, and the full-screen and mute flags, and the subclass's PlayerControl
 * methods change it. handleOrientation maps device rotations to entering, leaving or staying in
 * full screen, and applyVideoState drives playback through the TencentVideoManager singleton
 * according to playState. The Context must be an Activity, because construction, full screen and
 * orientation requests all cast it to one.
 */
package com.dorlador.gsyvideoplayer.video;

import android.app.Activity;
import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.media3.common.Player;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.audio.CommonHelper;

import com.dorlador.gsyvideoplayer.GSYTextureView;
import com.dorlador.gsyvideoplayer.NetStateBroadcastReceiver;
import com.braneza.voguemini.R;
import com.dorlador.gsyvideoplayer.VolumeBroadcastReceiver;
import com.dorlador.gsyvideoplayer.manager.TencentVideoManager;
import com.dorlador.gsyvideoplayer.manager.OrientationUtils;

import app.player.PlayerListener;
import app.player.PlayerControl;

import state.VideoState;

import gesture.OrientationListener;

import util.AdHost;

/**
 * Subclasses supply the layout, the view binding, the texture view the player renders into, and
 * the loading, mute and reset UI; this class owns the full-screen moves and the state-driven
 * playback flow.
 */
public abstract class BaseTencentVideo extends FrameLayout implements PlayerControl{
    public abstract int getLayoutId();

    public final String TAG = "VIDEO";
    /**
     * Created anew on each enterFullScreen and kept after exit; while full screen it is the parent
     * of layoutView.
     */
    public FrameLayout fullScreenContainer;
    /**
     * The inflated layout: a child of this view normally, and of fullScreenContainer while full
     * screen.
     */
    public View layoutView;
    /**
     * System UI visibility of the decor view when the view was built, put back when leaving full
     * screen.
     */
    public int savedSystemUiVisibility;
    public PlayerListener listener;
    /**
     * Position in a list, passed to playUrl; stays -1 until a subclass sets it.
     */
    public int listPosition = -1;
    public VideoState videoState;
    /**
     * Source of the video; applyVideoState does nothing while it is null or empty, and it is the
     * key for saved break points.
     */
    public String videoUrl;
    public static final int STATE_NONE = 0;
    /**
     * Each constructor ends in init, so the layout is inflated and bound as soon as the view
     * exists.
     */
    public BaseTencentVideo(@NonNull Context context) {
        super(context);
        init(context);
    }

    public BaseTencentVideo(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BaseTencentVideo(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Returns the activity's content frame, which receives the full-screen container; the cast
     * requires an Activity context.
     */
    private ViewGroup getWindContentView() {
        Activity act = (Activity) getContext();
        Window window = act.getWindow();
        View decor = window.getDecorView();
        return decor.findViewById(android.R.id.content);
    }

    /**
     * Passes the flag to setMuteUI, so here it only changes the mute controls.
     */
    @Override
    public void setLooping(boolean looping) {
        setMuteUI(looping);
    }

    public abstract void bindViews(Context context, View view);

    /**
     * Runs from the superclass constructor, so getLayoutId and bindViews execute before the
     * subclass's field initializers; a subclass field with an initializer would overwrite what
     * bindViews stored in it. Initial state: playState -1 (nothing loaded, so setVideoData resets
     * the UI), isPaused -2, portrait orientation 3, speed 1.0 and sound on.
     */
    public final void init(Context context) {
        VideoState state = new VideoState();
        state.playState = -1;
        state.isPaused = -2;
        state.mediaOrientation = 3;
        state.isFullScreen = false;
        state.speed = 1.0F;
        state.isMuted = false;
        videoState = state;
        layoutView = View.inflate(context, getLayoutId(), null);
        String tagAndName = "baseInit: " + layoutView.getClass().getSimpleName();
        Log.e(TAG, tagAndName);
        addView(layoutView);
        // Captured once here so exitFullScreen can restore the bars as they were at construction.
        savedSystemUiVisibility = ((Activity) getContext()).getWindow().getDecorView().getSystemUiVisibility();
        bindViews(context,layoutView);
    }
    /**
     * 全屏显示
     */
    public final void enterFullScreen() {
        // A new container matching its parent is made on every call. If the content view cannot be
        // found, the method returns with the layout left in place and isFullScreen still false.
        fullScreenContainer = new FrameLayout(getContext());
        int color = getContext().getResources().getColor(R.color.superplayer_black);
        fullScreenContainer.setBackgroundColor(color);
        fullScreenContainer.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
        ViewGroup containerView = getWindContentView();
        if (containerView == null) {
            return;
        }
        // The container goes into the content view first; then the layout is detached from this
        // view, because a view can be added only while it has no parent.
        containerView.addView(fullScreenContainer);
        removeView(layoutView);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1, -1);
        layoutParams.gravity = Gravity.CENTER;
        fullScreenContainer.addView(layoutView, layoutParams);
        videoState.isFullScreen = true;
        setFullScreenFlags(true);
    }

    /**
     * 设置或者取消全屏
     */
    public final void toggleFullScreen() {
        // 触发全屏或退出全屏
        if (videoState.isFullScreen) {
            // Leaving requests portrait first and then moves the layout back; entering moves first
            // and then requests landscape. Either way the subclass hears the new flag through
            // onFullScreenChanged.
            setOrientation(3);
            exitFullScreen();
        } else {
            enterFullScreen();
            setOrientation(1);
        }
        onFullScreenChanged(videoState.isFullScreen);
    }

    /**
     * Reacts to a device rotation: 1 landscape, 2 reverse landscape, 3 portrait.
     */
    public final void handleOrientation(int o) {
        // mediaOrientation is the last orientation requested through setOrientation, not the
        // device's own; each branch compares it with the new rotation o.
        int mediaO = videoState.mediaOrientation;
        // Example: last request portrait (3), device turned to reverse landscape (2), not full
        // screen. It enters full screen, requests 2 so mediaOrientation becomes 2, and calls
        // onPlayStateChanged(true); if already full screen nothing happens.
        if (mediaO == 3 && o != 3) {
            if(!videoState.isFullScreen) {
                //当屏幕主动旋转为横屏或者反向横屏时，全屏展示
                enterFullScreen();
                setOrientation(o);
                onPlayStateChanged(true);
            }
        }else if ((mediaO == 1 && o == 2) || (mediaO == 2 && o == 1)) {
            if(videoState.isFullScreen) {
                setOrientation(o);
            }
        }else if ((mediaO != 3) && o == 3) {
            if(videoState.isFullScreen) {
                //当屏幕主动旋转为竖屏并且全屏的情况下，退出全屏
                setOrientation(o);
                exitFullScreen();
                onPlayStateChanged(false);
            }
        }else if ((mediaO == 1 || mediaO == 2) && !videoState.isFullScreen) {
            if(o == 3) {
                setOrientation(o);
                return;
            }

            enterFullScreen();
            onPlayStateChanged(true);
        }else if (mediaO == 3 && videoState.isFullScreen) {
            if(o == 3) {
                exitFullScreen();
                onPlayStateChanged(false);
                return;
            }
            setOrientation(o);
        }
    }
    /**
     * 退出全屏
     */
    public final void exitFullScreen() {
        // Bars are restored before the move; if no container was ever made, that is all that
        // happens and isFullScreen stays as it was.
        setFullScreenFlags(false);
        if (fullScreenContainer != null) {
            // The layout leaves the container before the container leaves the content view, then
            // rejoins this view, so it never has two parents.
            fullScreenContainer.removeView(layoutView);
            ViewGroup containerView = this.getWindContentView();
            if (containerView == null) {
                return;
            }
            containerView.removeView(fullScreenContainer);
            addView(layoutView);
            videoState.isFullScreen = false;
        }
    }

    /**
     * Full screen change interface method
     *
     * @param isFull isFull screen
     */
    public void onFullScreenChanged(boolean isFull) {
    };

    /**
     * Hides or restores the status and navigation bars
     */
    public final void setFullScreenFlags(boolean isFull) {
        // Does nothing unless the context is an Activity. The system UI flags also hide the navigation
        // bar, and IMMERSIVE_STICKY makes a swipe show the bars only briefly.
        if (getContext() instanceof Activity) {
            Activity activity = (Activity) getContext();
            if (isFull) {
                Context context = getContext();
                // FLAG_FULLSCREEN goes on the context's own window when it is a FragmentActivity,
                // otherwise on the window of the activity AdHost.getActivity returns; the UI flags
                // below always use the context cast to Activity.
                if (context instanceof FragmentActivity) {
                    ((FragmentActivity)context).getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
                } else {
                    AdHost.getActivity(context).getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
                }
                View decorView = activity.getWindow().getDecorView();
                if (decorView != null) {
                    decorView.setSystemUiVisibility(
                            View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                                    View.SYSTEM_UI_FLAG_FULLSCREEN |
                                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
                    // gone statusbar
                    return;
                }
            } else {
                // When leaving, the visibility saved in init is applied last, so it replaces the
                // LAYOUT_STABLE set just before for a FragmentActivity.
                Context context = getContext();
                if (context instanceof FragmentActivity) {
                    ((FragmentActivity)context).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                    ((Activity) context).getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                } else {
                    AdHost.getActivity(context).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                }
                if (activity.getWindow().getDecorView() != null) {
                    int visibility = this.savedSystemUiVisibility;
                    CommonHelper.logValue(visibility, "mSystemUiVisibility===showNavKey====>", "mSystemUiVisibility");
                    ((Activity) context).getWindow().getDecorView().setSystemUiVisibility(visibility);
                    return;
                }
            }
        }
    }
    /**
     * Called when a rotation enters or leaves full screen.
     *
     * @param isFullScreen 当前是否是全屏状态
     */
    public void onPlayStateChanged(boolean isFullScreen) {}

    public abstract void showLoading();
    /**自动播放*/
    public final void applyVideoState() {
        // Nothing happens until setVideoData has stored a non-empty URL.
        if (TextUtils.isEmpty(videoUrl)) {
            return;
        }
        String tagAndMessage = "setVideoData: " + videoState.playState;
        Log.e(TAG, tagAndMessage);
        //播放
        if(videoState.playState == -1){
            TencentVideoManager videoModel = TencentVideoManager.getInstance();
            Activity context = (Activity)getContext();
            GSYTextureView videoPlayerView = getVideoView();
            Log.e("TAG", "releaseVideo: ======>0.5");
            BaseTencentVideo currentVideo = videoModel.baseTencentVideo;
            OrientationUtils orientationHelper = videoModel.orientationUtils;
            // Another view owned the manager: it is released and its orientation listener stopped
            // before this view takes over.
            if (currentVideo != null && currentVideo != this) {
                videoModel.release();
                OrientationEventListener oldListener = (OrientationListener) orientationHelper.orientationListener;
                if (oldListener != null) {
                    oldListener.disable();
                }
            }
            // One ExoPlayer lives in the manager and serves every view; it is built on first use,
            // with this activity as its context.
            if (videoModel.player == null) {
                videoModel.player = new ExoPlayer.Builder(context).build();
            }
            videoModel.textureView = videoPlayerView;
            // follow the device rotation of the activity that now plays
            if (context != null && context != (Activity) orientationHelper.activity) {
                OrientationEventListener oldListener = (OrientationListener) orientationHelper.orientationListener;
                if (oldListener != null) {
                    oldListener.disable();
                }
                orientationHelper.activity = context;
                orientationHelper.videoManager = videoModel;
                OrientationEventListener orientationListener = new OrientationListener(orientationHelper, context);
                orientationHelper.orientationListener = orientationListener;
                orientationListener.enable();
            }
            // Each receiver is registered on the application context, and the null checks stop a
            // second registration.
            if (videoModel.volumeBroadcastReceiver == null && context != null) {
                videoModel.application = context.getApplication();
                videoModel.volumeBroadcastReceiver = new VolumeBroadcastReceiver();
                IntentFilter filter = new IntentFilter();
                filter.addAction("android.media.VOLUME_CHANGED_ACTION");
                videoModel.application.registerReceiver(videoModel.volumeBroadcastReceiver, filter);
                videoModel.volumeBroadcastReceiver.manager = videoModel;
            }
            if (videoModel.netBroadcastReceiver == null && context != null) {
                videoModel.application = context.getApplication();
                IntentFilter filter = new IntentFilter();
                filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
                NetStateBroadcastReceiver receiver = new NetStateBroadcastReceiver();
                videoModel.netBroadcastReceiver = receiver;
                receiver.manager = videoModel;
                videoModel.application.registerReceiver(receiver, filter);
            }
            // The player gets this view's texture, the manager as listener, and the manager's mute
            // and loop settings before this view is recorded as the manager's current video.
            videoModel.player.setVideoTextureView(videoPlayerView);
            videoModel.player.addListener(videoModel);
            videoModel.setMute(videoModel.muted);
            videoModel.player.setRepeatMode(videoModel.looping ? Player.REPEAT_MODE_ALL : Player.REPEAT_MODE_OFF);
            videoModel.baseTencentVideo = this;
            // prepare switches playState to loading before the URL starts; afterwards the
            // manager's muted flag is copied into this view's state and controls.
            prepare();
            TencentVideoManager.getInstance().playUrl(listPosition, videoUrl);
            videoState.isMuted = TencentVideoManager.getInstance().muted;
            setMuteUI(videoState.isMuted);
            if(listener != null) listener.onPause();
            //暂停
        }else if(videoState.playState == 1){
            TencentVideoManager videoModel = TencentVideoManager.getInstance();
            Player player = videoModel.player;
            if (player != null) {
                player.pause();
                videoModel.baseTencentVideo.pause();
            }
            if(listener != null) listener.onRenderEnd();
            //继续
        }else if(videoState.playState == 2){
            Player player = TencentVideoManager.getInstance().player;
            if (player != null) {
                player.play();
            }
            //出错 重新播放
        }else if(videoState.playState == 5){
            showLoading();
            TencentVideoManager videoModel = TencentVideoManager.getInstance();
            videoModel.playUrl(listPosition, videoUrl);
            if(listener != null) listener.onRenderStart();
            //结束 重新播放
        }else if(videoState.playState == 4){
            showLoading();
            TencentVideoManager videoModel = TencentVideoManager.getInstance();
            videoModel.playUrl(listPosition, videoUrl);

        }
    }
    public abstract void setMuteUI(boolean volume);

    public void setTencentVideoListener(PlayerListener listener) {
        this.listener = listener;
    }
    public abstract void resetUi();
    /**
     * Stores the URL even when playback is not asked for. The UI is reset only while nothing is
     * loaded (playState -1), and applyVideoState runs only when the flag is true, so calling with
     * true on a playing video pauses it.
     */
    public void setVideoData(String heardUrl, String videoUrl, boolean playState){
        this.videoUrl = videoUrl;
        if(videoState.playState == -1){
            resetUi();
        }
        if(playState) applyVideoState();
    }

    public abstract GSYTextureView getVideoView();
    /**
     * Records the value before the request so handleOrientation compares against it; values other
     * than 1, 2 and 3 are recorded but request nothing.
     */
    public final void setOrientation(int orientation) {
        videoState.mediaOrientation = orientation;
        switch (orientation) {
            case 1://横屏
                ((Activity) getContext()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                break;
            case 2://反向横屏
                ((Activity) getContext()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                break;
            case 3://竖屏
                ((Activity) getContext()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                break;
            default:
                break;
        }
    }
}
