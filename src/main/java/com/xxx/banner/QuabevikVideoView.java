/*
 * Shows a video ad inside a FrameLayout, with a centre button and corner play/pause, mute and
 * fullscreen buttons placed around the scaled video frame. The constructor builds a VideoPlayer
 * bound to a SurfaceView or TextureView and restores a stored video size. It sets the start volume
 * and chooses the data source: a cached file whose length matches the recorded download length,
 * the remote URL, a background download, or a download deferred until the centre button is tapped.
 * The player reports back through playerReadyHandler and this view as its stateListener. Once the
 * video size is known, updateLayout places the corner buttons. The playState and pendingReplay
 * fields steer what a centre tap or a window focus change does next.
 */
package com.xxx.banner;

import android.app.KeyguardManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quabevik.main.QuabevikManager;
import com.quabevik.main.QuabevikVideoController;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.xxx.ads.AdVideo2;
import com.xxx.device.DeviceUtils;
import com.xxx.device.FileStorage;
import com.xxx.device.TrackSender;

import java.io.File;
import java.util.ArrayList;
import java.util.Objects;

/**
 * Also acts as the player's controller and playback callback. Listeners set through
 * setOnClickListener are kept in userClickListener rather than on the frame itself, so they only
 * fire when the video surface is tapped.
 */
public final class QuabevikVideoView extends FrameLayout implements View.OnClickListener, QuabevikVideoController, PlaybackCallback {
    public static final int DEFAULT_STATE;
    public final AdVideo2 config;
    public Context context;
    public final int buttonSizePx;
    /**
     * UI phase. It starts at 1 and showEndScreen sets it to 3. onClick treats 3 as a replay, 0 as
     * a bare surface restart, and any other value as a full restart.
     */
    public int playState;
    public final VideoPlayer player;
    public final KeyguardManager keyguardManager;
    public boolean initialized;
    public boolean finished;
    /**
     * A negative value is clamped to 0 before every restart path in onClick and restartPlayback.
     */
    public int startMode;
    /**
     * 0 means the view opens with the centre button and the video hidden. restartPlayback keeps 1
     * as 1 and turns any other value into 2.
     */
    public int playMode;
    public int errorCount;
    public final int displayMode;
    public final String adKey;
    public AdBannerView videoListener;
    public BannerContentLayout clickTracker;
    /**
     * Same string as adKey. It is used as the sub-folder under FileStorage's root for the cached
     * file and for later downloads.
     */
    public final String adDirectory;
    /**
     * Scratch list that reportEventOnce fills with one entry, hands to TrackSender and clears
     * again.
     */
    public final ArrayList eventBuffer;
    /**
     * Every event string already reported, compared by equals, so each string is sent at most once
     * per view.
     */
    public final ArrayList sentEvents;
    /**
     * Set when window focus is lost: true if the player was playing or in state 2. It decides the
     * resume path on regaining focus.
     */
    public boolean wasPlaying;
    public boolean suspended;
    /**
     * Last video height applied by updateLayout. Together with videoWidth it lets updateLayout
     * skip work when the size has not changed.
     */
    public int videoHeight;
    public int videoWidth;
    /**
     * Set true the first time updateLayout applies a size. It is never reset here, and
     * layoutMuteButton relies on it to skip repeated layout.
     */
    public boolean videoSizeKnown;
    /**
     * Checked in onAttachedToWindow, which posts one StatusCheckTask and clears the flag.
     */
    public boolean needsLayout;
    public WebImageView centerButton;
    public TextView messageView;
    public TextView secondaryTextView;
    public WebImageView playButton;
    public WebImageView fullscreenButton;
    public WebImageView soundButton;
    /**
     * Linear gain from 0.0 to 1.0 applied to both channels when unmuting. It is kept while muted,
     * so unmuting restores it.
     */
    public float volume;
    public boolean muted;
    /**
     * Set for loadType 4. A centre tap then starts the download instead of playback, and
     * setControlsVisible does nothing while it is set.
     */
    public boolean reloadOnClick;
    public int percentScale;
    public LinearLayout controlBar;
    /**
     * Given to the player as its progressHandler.
     */
    public final Handler playerReadyHandler;
    /**
     * Passed to every DeviceUtils.downloadFile call made by this view.
     */
    public final Handler downloadHandler;
    public final Handler stateHandler;
    /**
     * Raw volume setting from the ad config: -1 means full volume, 0 means start muted, any other
     * value is a percentage.
     */
    public final int volumeMode;
    public View.OnClickListener userClickListener;
    /**
     * Cleared by restartPlayback(true). While true, regaining window focus takes the restart path
     * instead of resuming.
     */
    public boolean pendingReplay;
    public long resumePosition;

    static {
        DEFAULT_STATE = 0;
    }

    /**
     * Sets up a view for one ad. adKey is also the cache folder, and layout is used only to build
     * the stored-size key and the initial frame size. The steps are ordered on purpose: the player
     * and its video view must exist before any button or listener refers to them. The data source
     * is chosen last, so onDismiss fires only after the view is fully built.
     */
    public QuabevikVideoView(Context targetContext, String adKey, AdVideo2 plugin, AdBannerView callback, FrameLayout.LayoutParams layout) {
        super(targetContext);
        this.context = null;
        this.playState = 1;
        this.initialized = false;
        this.finished = false;
        this.errorCount = 0;
        this.videoListener = null;
        this.eventBuffer = new ArrayList();
        this.sentEvents = new ArrayList();
        this.percentScale = 100;
        // The three handlers are built around this view before any other state is set, so the
        // player and download code can be given them below.
        this.playerReadyHandler = new ProgressHandler(this);
        this.downloadHandler = new StateHandler(this);
        this.stateHandler = new VisibilityHandler(this);
        this.videoListener = callback;
        setFocusable(true);
        Object ksSystemService = targetContext.getSystemService("keyguard");
        // Used in onWindowFocusChanged so that playback does not start while the lock screen
        // restricts input.
        this.keyguardManager = (KeyguardManager) ksSystemService;
        this.context = targetContext;
        // Side length of each corner button (30 dp), also used as the step when buttons share a
        // corner.
        this.buttonSizePx = DeviceUtils.dpToPx(targetContext, 30.0f);
        // Holds recorded download lengths keyed by URL, and is compared with the cached file's
        // length below.
        SharedPreferences videoPrefs = targetContext.getSharedPreferences("adfileLenght", 0);
        this.startMode = plugin.startMode;
        this.playMode = plugin.playMode;
        this.displayMode = plugin.displayMode;
        this.adKey = adKey;
        this.config = plugin;
        this.adDirectory = adKey;
        String videoUrl = plugin.url;
        // The player is wired by hand: both surface callbacks point back to it, and it starts with
        // no MediaPlayer and duration 0.
        VideoPlayer player = new VideoPlayer();
        player.mediaPlayer = null;
        player.duration = 0;
        SurfaceHolderCallback holderCallback = new SurfaceHolderCallback();
        holderCallback.player = player;
        player.surfaceCallback = holderCallback;
        TextureListener textureCallback = new TextureListener();
        textureCallback.player = player;
        player.textureCallback = textureCallback;
        player.progressHandler = null;
        player.playbackHandler = new PlaybackHandler(player);
        player.context = targetContext;
        // Starting as paused makes the first updatePlayButton call show the play image until
        // playback actually begins.
        player.pausedByUser = true;
        player.createPlayer();
        // For example, a 640x360 layout with fileName "a.mp4" gives the key "640:360a.mp4". The
        // key is kept on the player as well as read here.
        String sizeKey = player.sizeKey = layout.width + ":" + layout.height + plugin.fileName;
        // -1 is MATCH_PARENT, so without a stored size the video view fills the frame.
        int width = -1;
        int height = -1;
        try {
            player.sizePrefs = targetContext.getSharedPreferences("quabevik_videosize", 0);
            String storedSize = player.sizePrefs.getString(sizeKey, null);
            if (storedSize != null) {
                // A stored value such as "640:360" yields width 640 and height 360. A value with
                // no ':' part leaves height at -1, because reading dimensions[1] throws and the
                // exception is caught.
                String[] dimensions = storedSize.split(":");
                width = Integer.parseInt(dimensions[0]);
                // a stored width is kept even when the height part cannot be read
                try {
                    height = Integer.parseInt(dimensions[1]);
                    // sizeLocked is set only when both parts parse.
                    player.sizeLocked = true;
                } catch (Exception e) {
                }
            }
        } catch (Exception e) {
        }
        FrameLayout.LayoutParams videoLayout = new FrameLayout.LayoutParams(width, height, Gravity.CENTER);
        // A SurfaceView is used only outside debug mode and only for sourceType 0. Every other
        // case renders into a TextureView.
        if (!QuabevikManager.debug && plugin.sourceType == 0) {
            player.surfaceView = new SurfaceView(targetContext);
            addView(player.surfaceView, videoLayout);
            player.surfaceHolder = player.surfaceView.getHolder();
            player.surfaceHolder.addCallback(player.surfaceCallback);
            // 3 is SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS.
            player.surfaceHolder.setType(3);
        } else {
            TextureView textureView = new TextureView(targetContext);
            player.textureView = textureView;
            textureView.setSurfaceTextureListener(player.textureCallback);
            addView(textureView, videoLayout);
        }
        player.prefs = player.context.getSharedPreferences("quabevik_videoplay", 0);
        // The playback preferences file has a fixed name, so building any view wipes whatever
        // every earlier view stored there.
        player.prefs.edit().clear().commit();
        // The handler thread is static, so it is created and started by the first view built and
        // its looper is shared by every later player.
        if (VideoPlayer.handlerThread == null) {
            VideoPlayer.handlerThread = new HandlerThread("videoPlayHandlerThread");
            VideoPlayer.handlerThread.start();
        }
        if (player.eventHandler == null) {
            player.eventHandler = new PlayerHandler(player, VideoPlayer.handlerThread.getLooper());
        }
        this.player = player;
        View videoView = player.getVideoView();
        // Taps on the video surface reach onClick, which forwards them to userClickListener.
        videoView.setOnClickListener(this);
        player.progressHandler = playerReadyHandler;
        player.stateListener = this;
        this.volumeMode = plugin.volume;
        // Maps the config value to a gain. For example, -1 gives 1.0, 75 gives 0.75, and 0 gives
        // muted with 0.5 kept for a later unmute.
        if (this.volumeMode == -1) {
            this.volume = 1.0f;
        } else if (this.volumeMode == 0) {
            this.volume = 0.5f;
            this.muted = true;
        } else {
            this.volume = this.volumeMode / 100.0f;
        }
        // Later methods such as onAttachedToWindow, onDetachedFromWindow and showPlayerUi use
        // centerButton without a null check, so this block must create it.
        if (this.userClickListener == null) {
            this.centerButton = new WebImageView(targetContext);
            this.centerButton.setOnClickListener(this);
            // 50 dp, the same size onAttachedToWindow applies again.
            float sizeDp = 50.0f;
            int sizePx = DeviceUtils.dpToPx(this.context, sizeDp);
            LayoutParams centerLayout = new LayoutParams(sizePx, sizePx);
            int gravity = Gravity.CENTER;
            centerLayout.gravity = gravity;
            this.centerButton.setVisibility(GONE);
            WebImageView centerView = this.centerButton;
            addView(centerView, centerLayout);
        }
        String promoText = plugin.label;
        if (this.messageView == null && !TextUtils.isEmpty(promoText)) {
            final TextView textView = new TextView(this.context);
            this.messageView = textView;
            this.messageView.setText(promoText);
            // -1 is 0xFFFFFFFF, opaque white. The label fills the whole frame and starts hidden.
            int color = -1;
            this.messageView.setTextColor(color);
            int gravity = Gravity.CENTER;
            this.messageView.setGravity(gravity);
            LayoutParams messageLayout = new LayoutParams(-1, -1);
            this.messageView.setVisibility(GONE);
            addView(this.messageView, messageLayout);
        }
        // the cached file is used only when its size matches the recorded download length
        boolean cached = FileStorage.instance.isCached(adKey, plugin.fileName);
        boolean upToDate = false;
        if (cached) {
            // A URL with no recorded length reads as 0L.
            long storedSize = videoPrefs.getLong(plugin.url, 0L);
            // The file checked is root/adKey/fileName. For example, a recorded 1048576 bytes
            // against a local 524288 bytes marks it stale and triggers the loadType handling
            // below.
            File rootPath = FileStorage.instance.rootDir;
            String separator = File.separator;
            StringBuilder pathBuilder = new StringBuilder();
            pathBuilder.append(this.adDirectory);
            pathBuilder.append(separator);
            pathBuilder.append(this.config.fileName);
            String relativePath = pathBuilder.toString();
            File localFile = new File(rootPath, relativePath);
            long localSize = localFile.length();
            upToDate = storedSize == localSize;
        }
        if (upToDate) {
            AdBannerView adListener = this.videoListener;
            if (adListener != null) {
                adListener.onDismiss();
            }
            // A matching cache plays from disk, and no download is started.
            player.dataSource = FileStorage.instance.getFilePath(adKey, plugin.fileName);
        } else {
            int loadType = plugin.loadType;
            // loadType 1 downloads only, leaving no data source until the download handler acts.
            // Types 2 and 3 stream the URL while also downloading a copy. Type 4 loads nothing and
            // waits for a centre tap. Any other value streams without caching.
            switch (loadType) {
            case 1:
                DeviceUtils.downloadFile(videoUrl, adKey, plugin.fileName, this.downloadHandler);
                break;
            case 2:
            case 3:
                AdBannerView adListener = this.videoListener;
                if (adListener != null) {
                    adListener.onDismiss();
                }
                player.dataSource = videoUrl;
                DeviceUtils.downloadFile(videoUrl, adKey, plugin.fileName, this.downloadHandler);
                break;
            case 4:
                this.reloadOnClick = true;
                break;
            default:
                AdBannerView listener = this.videoListener;
                if (listener != null) {
                    listener.onDismiss();
                }
                player.dataSource = videoUrl;
                break;
            }
        }
        int soundMode = this.playMode;
        // playMode 0 starts with controls: setButtonImage also makes the centre button visible,
        // unless playPos is -1, in which case it stays GONE.
        if (soundMode == 0) {
            try {
                int playThreshold = this.config.playPos;
                int threshold = -1;
                if (playThreshold != threshold) {
                    WebImageView centerView = this.centerButton;
                    String primaryDrawable = "quabevik_defined_play.png";
                    String fallbackDrawable = "quabevik_play.png";
                    String buttonTag = "play";
                    setButtonImage(centerView, primaryDrawable, fallbackDrawable, buttonTag);
                }
            } catch (Exception e) {
            }
            boolean isDebug = QuabevikManager.debug;
            if (isDebug) {
                // In debug mode the video is not hidden up front. A ViewHost is attached to the
                // player as its surfaceSizer instead.
                this.player.surfaceSizer = new ViewHost(this);
            } else {
                boolean visible = true;
                setControlsVisible(visible);
            }
        } else {
            // Any other playMode shows the video and its corner controls straight away.
            showPlayerUi();
        }
        // The ad listener is handed to the player only after every other part of setup is done.
        this.player.playerCallback = this.videoListener;
    }

    /**
     * Null-safe, because the corner buttons are created lazily and may not exist yet.
     */
    public static void setViewVisibility(View targetView, int visibility) {
        if (targetView != null) {
            targetView.setVisibility(visibility);
        }
    }

    /**
     * Sends an event string once per view. For example, calling twice with the same URL queues it
     * to TrackSender only on the first call. The shared buffer is cleared after each hand-off and
     * reused on the next call.
     */
    public static void reportEventOnce(QuabevikVideoView playerView, String eventEntry) {
        boolean alreadyReported = playerView.sentEvents.contains(eventEntry);
        if (!alreadyReported) {
            ArrayList buffer = playerView.eventBuffer;
            buffer.add(eventEntry);
            TrackSender tracker = TrackSender.getInstance();
            tracker.addUrls(buffer);
            buffer.clear();
            playerView.sentEvents.add(eventEntry);
        }
    }

    /**
     * Switches to the end screen after playback. endMode 0 shows a play image and endMode 1 shows
     * a replay image. Whether the centre button shows depends on endMode and playPos. playState is
     * set to 3 even if a step throws, so the next centre tap replays.
     */
    public static void showEndScreen(QuabevikVideoView playerView) {
        try {
            AdVideo2 config = playerView.config;
            WebImageView centerButton = playerView.centerButton;
            int downloadMode = config.endMode;
            // When bgMode is 0 this branch makes the background transparent. However,
            // setControlsVisible(false) below sets it black again whenever its own guards pass.
            if (downloadMode == 0) {
                String playAsset = "quabevik_defined_play.png";
                String playFallback = "quabevik_play.png";
                String playTag = "play";
                playerView.setButtonImage(centerButton, playAsset, playFallback, playTag);
                int renderMode = config.bgMode;
                int streamMode = 0;
                if (renderMode == streamMode) {
                    int transparent = 0;
                    playerView.setBackgroundColor(transparent);
                }
            } else {
                String replayAsset = "quabevik_defined_replay.png";
                String replayFallback = "mediaplayer_replay.png";
                String replayTag = "replay";
                playerView.setButtonImage(centerButton, replayAsset, replayFallback, replayTag);
                int renderMode = config.bgMode;
                int streamMode = 0;
                if (renderMode == streamMode) {
                    int black = -16777216;
                    playerView.setBackgroundColor(black);
                }
            }
            // setButtonImage has just made the centre button visible. This block overrides that:
            // endMode 1 always shows it, and other modes hide it (GONE) when playPos is -1.
            int endingMode = config.endMode;
            int hidden = 8;
            int visible = 0;
            if (endingMode != 1) {
                int playPos = config.playPos;
                if (playPos == -1) {
                    centerButton.setVisibility(hidden);
                } else {
                    centerButton.setVisibility(visible);
                }
            } else {
                centerButton.setVisibility(visible);
            }
            // Hides the three corner buttons while leaving the video view's visibility alone.
            playerView.setControlsVisible(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        playerView.playState = 3;
    }

    /**
     * Lays out the corner buttons once per distinct video size. The player's stored size is used,
     * falling back to the MediaPlayer's size where it is 0. The method returns early when both
     * dimensions equal the last applied ones. Every step is wrapped so that a failure is printed
     * and leaves a partial layout, not a crash.
     */
    public static void updateLayout(QuabevikVideoView view) {
        VideoPlayer videoPlayer = view.player;
        AdVideo2 config = view.config;
        try {
            int displayWidth = videoPlayer.videoWidth;
            if (displayWidth == 0) {
                displayWidth = videoPlayer.mediaPlayer.getVideoWidth();
            }
            int displayHeight = videoPlayer.videoHeight;
            if (displayHeight == 0) {
                displayHeight = videoPlayer.mediaPlayer.getVideoHeight();
            }
            if (displayHeight == view.videoHeight && displayWidth == view.videoWidth) {
                return;
            }
            view.videoHeight = displayHeight;
            view.videoWidth = displayWidth;
            // Because this is set before the button checks, each "== null || !videoSizeKnown" test
            // below reduces to whether that button still needs creating.
            view.videoSizeKnown = true;
            // Fits the video view to the frame first, since every margin below is computed from
            // the video view's resulting layout params.
            videoPlayer.adjustAspectRatio(view.getWidth(), view.getHeight());
            int layoutMode = config.layoutMode;
            int baseSize = view.buttonSizePx;
            if (layoutMode == 1 || config.fullscreenPos != -1) {
                try {
                    if (view.fullscreenButton == null || !view.videoSizeKnown) {
                        FrameLayout.LayoutParams videoFrame = (FrameLayout.LayoutParams) videoPlayer.getVideoView()
                                .getLayoutParams();
                        FrameLayout.LayoutParams fullscreenLayout = new FrameLayout.LayoutParams(baseSize, baseSize);
                        // A frame taller than the video gets top and bottom bars, so the button
                        // drops by half the gap. For example, with a view height of 800 and a
                        // video height of 608, topMargin is 96. Otherwise the bars are at the
                        // sides, and the horizontal gap is split onto the left or right margin.
                        if (view.getHeight() > videoFrame.height) {
                            fullscreenLayout.topMargin = (view.getHeight() - videoFrame.height) / 2;
                        } else {
                            int fullscreenPos = config.fullscreenPos;
                            if (fullscreenPos != 1 && fullscreenPos != 3) {
                                fullscreenLayout.leftMargin = (view.getWidth() - videoFrame.width) / 2;
                            } else {
                                fullscreenLayout.rightMargin = (view.getWidth() - videoFrame.width) / 2;
                            }
                        }
                        int fullscreenPos = config.fullscreenPos;
                        // 0 keeps the start/top corner. 1 moves to the end edge and skips one more
                        // button width when the config has an extra right-side button. 2 and any
                        // other value move down to the video's bottom edge, and that default case
                        // also goes to the end.
                        switch (fullscreenPos) {
                        case 0:
                            break;
                        case 1:
                            fullscreenLayout.gravity = Gravity.END;
                            if (config.hasExtraRightButton()) {
                                fullscreenLayout.rightMargin += baseSize;
                            }
                            break;
                        case 2:
                            // The bottom offset is min(view height, video height) minus the button
                            // size, plus the top bar. For example, 608 - 90 + 96 = 614 puts a 90
                            // px button flush with the video's bottom edge at 704.
                            fullscreenLayout.topMargin = (view.getHeight() <= videoFrame.height ? view.getHeight()
                                    : videoFrame.height) - baseSize + fullscreenLayout.topMargin;
                            break;
                        default:
                            fullscreenLayout.topMargin = (view.getHeight() <= videoFrame.height ? view.getHeight()
                                    : videoFrame.height) - baseSize + fullscreenLayout.topMargin;
                            fullscreenLayout.gravity = Gravity.END;
                            break;
                        }
                        WebImageView fullscreenButton = view.fullscreenButton;
                        if (fullscreenButton != null) {
                            fullscreenButton.setLayoutParams(fullscreenLayout);
                        } else {
                            // The fullscreen button is wired to an AdClickListener that holds this
                            // view.
                            AdClickListener fullscreenListener = new AdClickListener();
                            fullscreenListener.host = view;
                            view.fullscreenButton = view.addButton(fullscreenLayout, fullscreenListener,
                                    "quabevik_defined_full.png", "quabevik_full.png", "full");
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // The mute button uses the same positioning rules, in layoutMuteButton.
            if (config.soundPos != -1) {
                view.layoutMuteButton();
            }
            if (config.playPos != -1) {
                try {
                    if (view.playButton == null || !view.videoSizeKnown) {
                        FrameLayout.LayoutParams videoFrame = (FrameLayout.LayoutParams) videoPlayer.getVideoView()
                                .getLayoutParams();
                        FrameLayout.LayoutParams playLayout = new FrameLayout.LayoutParams(baseSize, baseSize);
                        if (view.getHeight() > videoFrame.height) {
                            playLayout.topMargin = (view.getHeight() - videoFrame.height) / 2;
                        } else {
                            int playPos = config.playPos;
                            if (playPos != 1 && playPos != 3) {
                                playLayout.leftMargin = (view.getWidth() - videoFrame.width) / 2;
                            } else {
                                playLayout.rightMargin = (view.getWidth() - videoFrame.width) / 2;
                            }
                        }
                        // Play shares corners with fullscreen and mute: each one configured at the
                        // same position shifts it one button width further in, from the left for 0
                        // and 2 and from the right for 1 and 3. For example, play, fullscreen and
                        // mute all at 1 give rightMargin = side bar + 2 × button size.
                        int playPos = config.playPos;
                        switch (playPos) {
                        case 0:
                            if (playPos == config.fullscreenPos) {
                                playLayout.leftMargin += baseSize;
                            }
                            if (playPos == config.soundPos) {
                                playLayout.leftMargin += baseSize;
                            }
                            break;
                        case 1:
                            playLayout.gravity = Gravity.END;
                            if (playPos == config.fullscreenPos) {
                                playLayout.rightMargin += baseSize;
                            }
                            if (playPos == config.soundPos) {
                                playLayout.rightMargin += baseSize;
                            }
                            if (config.hasExtraRightButton()) {
                                playLayout.rightMargin += baseSize;
                            }
                            break;
                        case 2:
                            if (playPos == config.fullscreenPos) {
                                playLayout.leftMargin += baseSize;
                            }
                            if (playPos == config.soundPos) {
                                playLayout.leftMargin += baseSize;
                            }
                            playLayout.topMargin = (view.getHeight() <= videoFrame.height ? view.getHeight()
                                    : videoFrame.height) - baseSize + playLayout.topMargin;
                            break;
                        case 3:
                            playLayout.topMargin = (view.getHeight() <= videoFrame.height ? view.getHeight()
                                    : videoFrame.height) - baseSize + playLayout.topMargin;
                            if (playPos == config.fullscreenPos) {
                                playLayout.rightMargin += baseSize;
                            }
                            if (playPos == config.soundPos) {
                                playLayout.rightMargin += baseSize;
                            }
                            playLayout.gravity = Gravity.END;
                            break;
                        default:
                            break;
                        }
                        WebImageView playButton = view.playButton;
                        if (playButton == null) {
                            view.playButton = view.addButton(playLayout, new PlayButtonListener(view),
                                    "quabevik_defined_play.png", "quabevik_play.png", "play");
                        } else {
                            playButton.setLayoutParams(playLayout);
                        }
                        // Makes the new button match the player's current paused state.
                        view.updatePlayButton(videoPlayer.pausedByUser);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Only displayMode 1 gets the overlay. It is added 500 ms later through a Handler on
            // the calling thread's looper.
            if (view.clickTracker == null && view.displayMode == 1) {
                Handler mainHandler = new Handler();
                OverlayAdder overlayAdder = new OverlayAdder();
                overlayAdder.host = view;
                mainHandler.postDelayed(overlayAdder, 500L);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Makes the button visible and loads its image only when tagReference differs from the current
     * tag. This avoids reloading, for example, "play" twice in a row. The preferred asset is used
     * if it can be opened from the app's assets, otherwise the fallback is used. The tag is stored
     * afterwards for the next comparison.
     */
    public final void setButtonImage(WebImageView targetButton, String imageName, String fallbackImageName, String tagReference) {
        if (targetButton == null) {
            return;
        }
        targetButton.setVisibility(0);
        Object currentTag = targetButton.getTag();
        boolean sameTag = tagReference.equals(currentTag);
        if (!sameTag) {
            Context ctx = this.context;
            boolean assetFound;
            try {
                ctx.getAssets().open(imageName).close();
                assetFound = true;
            } catch (Exception e) {
                assetFound = false;
            }
            if (assetFound) {
                targetButton.loadAsset(imageName);
            } else {
                targetButton.loadAsset(fallbackImageName);
            }
        }
        targetButton.setTag(tagReference);
    }

    @Override
    public final boolean isPlaying() {
        return false;
    }

    @Override
    public final void pause() {
        VideoPlayer videoPlayer = this.player;
        if (videoPlayer != null) {
            videoPlayer.pausePlayback();
            boolean pausedByUser = true;
            updatePlayButton(pausedByUser);
        }
    }

    @Override
    public final void start() {
        VideoPlayer videoPlayer = this.player;
        // Posts state 3, the same value onDetachedFromWindow posts, but only once the player's
        // background handler exists.
        if (videoPlayer != null && videoPlayer.eventHandler != null) {
            videoPlayer.postState(3);
        }
    }

    /**
     * Hands errorCode and the player to a PlayerEventHandler on the main looper, so it is
     * processed later on the UI thread, not inside this call.
     */
    public final void sendPlayerMessage(VideoPlayer targetPlayer, int errorCode) {
        new PlayerEventHandler(this, this.context.getMainLooper(), errorCode, targetPlayer).sendEmptyMessage(0);
    }

    /**
     * The UI is shown before the player restarts, so the video view is visible when
     * restartAfterSurface runs. Passing false keeps pendingReplay as it was.
     */
    public final void restartPlayback(boolean resetPending) {
        if (resetPending) {
            this.pendingReplay = false;
        }
        VideoPlayer videoPlayer = this.player;
        if (videoPlayer != null) {
            int currentMode = this.startMode;
            if (currentMode < 0) {
                this.startMode = 0;
            }
            setVisibility(0);
            int currentPlayMode = this.playMode;
            int nextPlayMode = 1;
            if (currentPlayMode != nextPlayMode) {
                nextPlayMode = 2;
            }
            this.playMode = nextPlayMode;
            showPlayerUi();
            videoPlayer.restartAfterSurface();
        }
    }

    /**
     * Always hides the play, mute and fullscreen buttons (INVISIBLE, which keeps their layout
     * space). The argument only decides the rest: true also hides the video view and makes a
     * bgMode 0 background transparent, while false paints a bgMode 0 background black. Nothing
     * happens when playPos is -1, when a non-zero sourceType has a controlMode other than 2, or
     * while reloadOnClick is set.
     */
    public final void setControlsVisible(boolean hideVideo) {
        AdVideo2 config = this.config;
        int playPos = config.playPos;
        int disabled = -1;
        if (playPos == disabled) {
            return;
        }
        int sourceType = config.sourceType;
        if (sourceType != 0) {
            int controlMode = config.controlMode;
            if (controlMode != 2) {
                return;
            }
        }
        boolean reloadCycle = this.reloadOnClick;
        if (reloadCycle) {
            return;
        }
        if (hideVideo) {
            VideoPlayer videoPlayer = this.player;
            View videoView = videoPlayer.getVideoView();
            int hidden = 4;
            setViewVisibility(videoView, hidden);
            int backgroundMode = config.bgMode;
            int streamMode = 0;
            if (backgroundMode == streamMode) {
                int transparent = 0;
                setBackgroundColor(transparent);
            }
        } else {
            int backgroundMode = config.bgMode;
            int streamMode = 0;
            if (backgroundMode == streamMode) {
                int black = -16777216;
                setBackgroundColor(black);
            }
        }
        WebImageView playButton = this.playButton;
        int hidden = 4;
        setViewVisibility(playButton, hidden);
        WebImageView soundButton = this.soundButton;
        setViewVisibility(soundButton, hidden);
        WebImageView fullscreenButton = this.fullscreenButton;
        setViewVisibility(fullscreenButton, hidden);
    }

    /**
     * The play button is hidden when there is no player, when the video view is not VISIBLE, or
     * when the centre button is VISIBLE, so it never shows beside the centre button. Otherwise the
     * paused flag picks the play or pause image.
     */
    public final void updatePlayButton(boolean paused) {
        int playPos = this.config.playPos;
        int disabled = -1;
        if (playPos != disabled) {
            try {
                int currentPos = this.config.playPos;
                if (currentPos != disabled) {
                    int hidden = 8;
                    VideoPlayer videoPlayer = this.player;
                    if (videoPlayer == null) {
                        setViewVisibility(this.playButton, hidden);
                        setControlsVisible(true);
                        return;
                    }
                    View videoView = videoPlayer.getVideoView();
                    int visibility = videoView.getVisibility();
                    if (visibility != 0) {
                        setViewVisibility(this.playButton, hidden);
                        setControlsVisible(true);
                        return;
                    }
                    View centerButton = this.centerButton;
                    if (centerButton != null) {
                        int centerVisible = centerButton.getVisibility();
                        if (centerVisible == 0) {
                            setViewVisibility(this.playButton, hidden);
                            setControlsVisible(true);
                            return;
                        }
                    }
                    if (paused) {
                        WebImageView playView = this.playButton;
                        String pauseAsset = "quabevik_defined_play.png";
                        String pauseFallback = "quabevik_play.png";
                        String tapTag = "play";
                        setButtonImage(playView, pauseAsset, pauseFallback, tapTag);
                        WebImageView pauseButton = this.playButton;
                        if (pauseButton != null) {
                            // Replacing the tag after setButtonImage means a later setButtonImage
                            // call with "play" or "pause" reloads the image rather than skipping
                            // it.
                            pauseButton.setTag("isplay");
                        }
                    } else {
                        WebImageView playView = this.playButton;
                        String playAsset = "quabevik_defined_pause.png";
                        String playFallback = "quabevik_pause.png";
                        String tapTag = "pause";
                        setButtonImage(playView, playAsset, playFallback, tapTag);
                        WebImageView playPause = this.playButton;
                        if (playPause != null) {
                            playPause.setTag("isPause");
                        }
                    }
                    return;
                }
                setViewVisibility(this.playButton, 8);
                setControlsVisible(true);
            } catch (Exception e) {
                return;
            }
        }
    }

    /**
     * muted shows the "unmute" image and unmuted shows the "mute" image. When soundPos is -1 the
     * button is hidden instead.
     */
    public final void updateMuteButton(boolean muted) {
        int soundPos = this.config.soundPos;
        int disabled = -1;
        if (soundPos == disabled) {
            int hidden = 8;
            WebImageView soundButton = this.soundButton;
            setViewVisibility(soundButton, hidden);
            return;
        }
        if (muted) {
            WebImageView soundView = this.soundButton;
            String unmuteAsset = "quabevik_defined_unmute.png";
            String unmuteFallback = "quabevik_sound.png";
            String unmuteTag = "unmute";
            setButtonImage(soundView, unmuteAsset, unmuteFallback, unmuteTag);
        } else {
            WebImageView soundView = this.soundButton;
            String muteAsset = "quabevik_defined_mute.png";
            String muteFallback = "quabevik_mute.png";
            String muteTag = "mute";
            setButtonImage(soundView, muteAsset, muteFallback, muteTag);
        }
    }

    /**
     * A bgMode 0 background turns black even when playPos is -1 and nothing else changes.
     */
    public final void showPlayerUi() {
        AdVideo2 config = this.config;
        int bgMode = config.bgMode;
        int streamMode = 0;
        if (bgMode == streamMode) {
            int black = -16777216;
            setBackgroundColor(black);
        }
        int playPos = config.playPos;
        int disabled = -1;
        if (playPos == disabled) {
            return;
        }
        try {
            VideoPlayer videoPlayer = this.player;
            View videoView = videoPlayer.getVideoView();
            int visible = 0;
            videoView.setVisibility(visible);
            WebImageView centerButton = this.centerButton;
            int hidden = 8;
            // The centre button must be hidden before updatePlayButton runs. Otherwise that method
            // would see it VISIBLE and hide the play button.
            centerButton.setVisibility(hidden);
            boolean paused = false;
            updatePlayButton(paused);
            WebImageView fullscreenButton = this.fullscreenButton;
            setViewVisibility(fullscreenButton, visible);
            boolean muted = this.muted;
            updateMuteButton(muted);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns early once the button exists and the size is known. Because updateLayout sets
     * videoSizeKnown first, the layoutMuteButton call nested inside muteAudio and unmuteAudio
     * below returns at once. Positioning follows updateLayout's rules, but mute only steps aside
     * for fullscreen and, at position 1, for the extra right-side button.
     */
    public final void layoutMuteButton() {
        int buttonWidth = this.buttonSizePx;
        FrameLayout.LayoutParams videoLayout;
        FrameLayout.LayoutParams soundLayout;
        int viewHeight;
        int videoHeight;
        try {
            if (this.soundButton != null && this.videoSizeKnown) {
                return;
            }
            videoLayout = (FrameLayout.LayoutParams) this.player.getVideoView().getLayoutParams();
            soundLayout = new FrameLayout.LayoutParams(buttonWidth, buttonWidth);
            viewHeight = getHeight();
            videoHeight = videoLayout.height;
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        AdVideo2 config = this.config;
        try {
            if (viewHeight > videoHeight) {
                soundLayout.topMargin = (getHeight() - videoLayout.height) / 2;
            } else {
                int soundPos = config.soundPos;
                if (soundPos != 1 && soundPos != 3) {
                    soundLayout.leftMargin = (getWidth() - videoLayout.width) / 2;
                } else {
                    soundLayout.rightMargin = (getWidth() - videoLayout.width) / 2;
                }
            }
            int soundPos = config.soundPos;
            switch (soundPos) {
            case 0:
                if (soundPos == config.fullscreenPos) {
                    soundLayout.leftMargin += buttonWidth;
                }
                break;
            case 1:
                soundLayout.gravity = Gravity.END;
                if (soundPos == config.fullscreenPos) {
                    soundLayout.rightMargin += buttonWidth;
                }
                if (config.hasExtraRightButton()) {
                    soundLayout.rightMargin += buttonWidth;
                }
                break;
            case 2:
                if (soundPos == config.fullscreenPos) {
                    soundLayout.leftMargin += buttonWidth;
                }
                soundLayout.topMargin = (getHeight() <= videoLayout.height ? getHeight() : videoLayout.height)
                        - buttonWidth + soundLayout.topMargin;
                break;
            case 3:
                soundLayout.topMargin = (getHeight() <= videoLayout.height ? getHeight() : videoLayout.height)
                        - buttonWidth + soundLayout.topMargin;
                if (config.soundPos == config.fullscreenPos) {
                    soundLayout.rightMargin += buttonWidth;
                }
                soundLayout.gravity = Gravity.END;
                break;
            default:
                break;
            }
            WebImageView soundButton = this.soundButton;
            if (soundButton == null) {
                // The mute button is wired to a PlayPauseListener that holds this view.
                PlayPauseListener soundClick = new PlayPauseListener();
                soundClick.host = this;
                String muteAsset = "quabevik_defined_unmute.png";
                String muteFallback = "quabevik_sound.png";
                String muteTag = "unmute";
                this.soundButton = this.addButton(soundLayout, soundClick, muteAsset, muteFallback, muteTag);
            } else {
                soundButton.setLayoutParams(soundLayout);
            }
            // Reapplies the stored muted flag to the player. That only takes effect while it is
            // playing, since both audio methods require it.
            try {
                boolean muted = this.muted;
                if (muted) {
                    this.muteAudio();
                } else {
                    this.unmuteAudio();
                }
            } catch (Exception e) {
            }
            boolean muted = this.muted;
            this.updateMuteButton(muted);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        System.currentTimeMillis();
        View centerButton = this.centerButton;
        FrameLayout.LayoutParams centerLayout = (FrameLayout.LayoutParams) centerButton.getLayoutParams();
        int buttonSize = DeviceUtils.dpToPx(this.context, 50.0f);
        centerLayout.width = buttonSize;
        centerLayout.height = buttonSize;
        centerButton.setLayoutParams(centerLayout);
        boolean needLayout = this.needsLayout;
        if (needLayout) {
            StatusCheckTask statusTask = new StatusCheckTask();
            statusTask.host = this;
            long postDelay = 10L;
            this.postDelayed(statusTask, postDelay);
            this.needsLayout = false;
        }
    }

    @Override
    public final void onDetachedFromWindow() {
        View centerButton = this.centerButton;
        int visibility = centerButton.getVisibility();
        int visibleFlag = 0;
        if (visibility == visibleFlag) {
            setControlsVisible(true);
        }
        VideoPlayer videoPlayer = this.player;
        int ended = 3;
        videoPlayer.postState(ended);
        super.onDetachedFromWindow();
    }

    @Override
    public final void onWindowFocusChanged(boolean hasWindowFocus) {
        VideoPlayer videoPlayer = this.player;
        super.onWindowFocusChanged(hasWindowFocus);
        try {
            Objects.toString(videoPlayer.mediaPlayer);
            boolean sizeKnown = this.videoSizeKnown;
            final MediaPlayer mediaPlayer = videoPlayer.mediaPlayer;
            if (mediaPlayer != null && sizeKnown) {
                if (!hasWindowFocus) {
                    int state = videoPlayer.state;
                    this.wasPlaying = videoPlayer.isPlayingSafe() || 2 == state;
                    if (state != 2) {
                        videoPlayer.postState(4);
                    }
                    return;
                }
                if (!this.wasPlaying || this.pendingReplay) {
                    if (videoPlayer.state == 4) {
                        if (videoPlayer.surfaceReady) {
                            videoPlayer.schedulePrepare();
                        }
                    } else {
                        this.restartPlayback(false);
                    }
                    this.suspended = true;
                    return;
                }
                if (videoPlayer.state == 3 && !this.keyguardManager.inKeyguardRestrictedInputMode()) {
                    videoPlayer.startPlayback();
                } else if (videoPlayer.surfaceReady) {
                    videoPlayer.schedulePrepare();
                }
            } else if (!this.wasPlaying) {
                return;
            }
            this.suspended = false;
        } catch (Exception e) {
        }
    }

    /**
     * Acts only while the MediaPlayer exists and is playing. When paused, even the muted flag
     * stays unchanged. The button image is updated before the volume goes to 0, and each step has
     * its own catch so one failure does not skip the other.
     */
    public final void muteAudio() {
        VideoPlayer videoPlayer = this.player;
        final MediaPlayer mediaPlayer = videoPlayer.mediaPlayer;
        if (mediaPlayer != null) {
            boolean playing = videoPlayer.isPlayingSafe();
            if (playing) {
                try {
                    layoutMuteButton();
                    boolean showMute = true;
                    updateMuteButton(showMute);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    this.muted = true;
                    final MediaPlayer mediaPlayerToMute = videoPlayer.mediaPlayer;
                    float zeroVolume = 0.0f;
                    mediaPlayerToMute.setVolume(zeroVolume, zeroVolume);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                String.valueOf(this.muted);
            }
        }
    }

    /**
     * The counterpart of muteAudio. It restores the stored volume gain rather than full volume, so
     * a 40 percent setting comes back as 0.4.
     */
    public final void unmuteAudio() {
        VideoPlayer videoPlayer = this.player;
        final MediaPlayer mediaPlayer = videoPlayer.mediaPlayer;
        if (mediaPlayer != null) {
            boolean playing = videoPlayer.isPlayingSafe();
            if (playing) {
                try {
                    layoutMuteButton();
                    boolean showMute = false;
                    updateMuteButton(showMute);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    this.muted = false;
                    final MediaPlayer player = videoPlayer.mediaPlayer;
                    float volumeLevel = this.volume;
                    player.setVolume(volumeLevel, volumeLevel);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                String.valueOf(this.muted);
            }
        }
    }

    /**
     * 0 mutes through muteAudio. Any other value sets the gain, -1 meaning 1.0 and n meaning n/100
     * (for example, 40 gives 0.4f). That value is then applied directly, even when unmuteAudio
     * skipped it because nothing was playing. A missing MediaPlayer makes the direct call throw,
     * and the empty catch swallows it.
     */
    public final void setVolume(int requestedVolume) {
        try {
            int noVolume = 0;
            if (requestedVolume == noVolume) {
                muteAudio();
                return;
            }
            float fullVolume = 1.0f;
            if (requestedVolume == -1) {
                this.volume = fullVolume;
            } else if (requestedVolume == 0) {
                this.volume = 0.5f;
                this.muted = true;
            } else {
                float scaledVolume = (float) requestedVolume;
                float divisor = 100.0f;
                float normalized = scaledVolume / divisor;
                this.volume = normalized;
            }
            unmuteAudio();
            final MediaPlayer targetPlayer = this.player.mediaPlayer;
            float finalVolume = this.volume;
            targetPlayer.setVolume(finalVolume, finalVolume);
        } catch (Exception e) {
        }
    }

    /**
     * Creates a corner button, adds it to this frame with the given params, then attaches the
     * listener and loads its image.
     */
    public final WebImageView addButton(FrameLayout.LayoutParams buttonLayout, View.OnClickListener clickListener,
            String imageName, String fallbackImageName, String tagReference) {
        WebImageView button = new WebImageView(this.context);
        addView(button, buttonLayout);
        button.setOnClickListener(clickListener);
        setButtonImage(button, imageName, fallbackImageName, tagReference);
        return button;
    }

    @Override
    public final void onClick(View view) {
        VideoPlayer player = this.player;
        WebImageView centerButton = this.centerButton;
        if (view == centerButton) {
            // The centre button either starts a deferred download or restarts playback, depending
            // on reloadOnClick.
            if (!this.reloadOnClick) {
                int playState;
                this.suspended = false;
                playState = this.playState;
                int hiddenState = 3;
                if (playState == hiddenState) {
                    this.restartPlayback(true);
                    this.playState = 1;
                } else if (playState != 0) {
                    this.showPlayerUi();
                    this.playState = 1;
                    int hidden = 8;
                    this.centerButton.setVisibility(hidden);
                    this.restartPlayback(true);
                } else {
                    int startMode = this.startMode;
                    if (startMode < 0) {
                        this.startMode = 0;
                    }
                    player.restartAfterSurface();
                    this.playState = 1;
                }
            } else {
                String videoUrl = this.config.url;
                String fileName = this.config.fileName;
                String targetPath = this.adDirectory;
                Handler handler = this.downloadHandler;
                // For loadType 4 the download starts only now, into adDirectory/fileName, and the
                // centre button is hidden so it cannot be tapped again.
                DeviceUtils.downloadFile(videoUrl, targetPath, fileName, handler);
                int hidden = 8;
                setViewVisibility(centerButton, hidden);
            }
        } else {
            View videoView = player.getVideoView();
            if (view == videoView) {
                try {
                    View.OnClickListener userClickListener = this.userClickListener;
                    if (userClickListener != null) {
                        // The outer view is passed to the listener rather than the tapped surface.
                        userClickListener.onClick(this);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                BannerContentLayout clickTracker = this.clickTracker;
                if (view == clickTracker) {
                    AdBannerView adListener = this.videoListener;
                    // The listener hears about overlay taps only once the overlay's params report
                    // that their time threshold is reached.
                    if (adListener != null && clickTracker.params.isTimeReached()) {
                        adListener.onViewReady(view);
                    }
                }
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public final void setOnClickListener(View.OnClickListener clickListener) {
        this.userClickListener = clickListener;
    }
}
