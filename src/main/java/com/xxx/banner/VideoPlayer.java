/*
 * Drives one muted MediaPlayer through numbered states. postState queues a state code on
 * eventHandler while that handler's thread is alive, and otherwise runs handleState at once. State
 * 0 creates the player and chains to 1, which attaches a SurfaceView holder or a Surface over the
 * TextureView and schedules 2; state 2 resets the player, sets the data source and calls
 * prepareAsync, and onPrepared then records the duration. startPlayback and pausePlayback start
 * and pause the player, and the surface listeners set surfaceReady and post 0 or, through
 * onSurfaceLost, 3, which releases the player. Play positions are kept in prefs under
 * "playPositon" plus the data source's hashCode.
 */
package com.xxx.banner;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;

import com.xxx.util.AdUtils;

import java.io.File;
import java.io.FileInputStream;

/**
 * MediaPlayer state machine
 */
public final class VideoPlayer implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener,
        MediaPlayer.OnInfoListener, MediaPlayer.OnPreparedListener {
    
    public Context context;
    /**
     * Queue for state codes; postState calls handleState directly when this is null or its looper
     * thread has died.
     */
    public Handler eventHandler;
    /**
     * Receives code 257 on start and 500 ms after each state 5 run; pending 257 messages are
     * removed on pause, stop, release, completion, error and prepare.
     */
    public Handler playbackHandler;
    /**
     * Gets one message per state 5 run, with remaining milliseconds in arg1 and the duration in
     * arg2.
     */
    public Handler progressHandler;
    public PlaybackListener playerCallback;
    public QuabevikVideoView stateListener;
    public SurfaceView surfaceView;
    public TextureView textureView;
    public SurfaceHolder surfaceHolder;
    public Surface surface;
    
    /**
     * Set while state 2 runs, so a nested synchronous postState(2) reached through attachSurface
     * returns without preparing twice.
     */
    public boolean preparing;
    /**
     * Last code recorded: 2 after attach, 3 after prepare, 4 after stop, 7 on error, 8 after
     * start, 9 after pause.
     */
    public int state;
    public int duration;
    /**
     * Counts consecutive prepare failures; a successful prepareAsync call resets it, and
     * schedulePrepare stops posting once it passes 5.
     */
    public int retryCount;
    /**
     * Counts startPlayback calls that found zero video dimensions; only the first five of a run
     * trigger a restart.
     */
    public int seekRetries;
    /**
     * Set by pausePlayback and cleared by startPlayback and restartAfterSurface; onSurfaceLost
     * reads it.
     */
    public boolean pausedByUser;
    /**
     * A value starting with "http" is handed to MediaPlayer as is; anything else is opened as a
     * local file path.
     */
    public String dataSource;
    
    public MediaPlayer mediaPlayer;
    /**
     * Set true by the surface listeners and false by onSurfaceLost; it gates restarts, prepare
     * retries from the texture listener, and one listener message in onError.
     */
    public boolean surfaceReady;
    public SharedPreferences prefs;
    /**
     * Zero means unknown, so adjustAspectRatio asks the player instead and setDataSourceFromFile
     * starts a size loader.
     */
    public int videoWidth;
    public int videoHeight;
    
    public TextureView.SurfaceTextureListener textureCallback;
    public SurfaceHolder.Callback surfaceCallback;
    /** Preference key under which the computed view size is stored **/
    public String sizeKey;
    /**
     * When true, adjustAspectRatio does nothing and no background size read starts.
     */
    public boolean sizeLocked;
    public ViewHost surfaceSizer;
    public SharedPreferences sizePrefs;
    
    public static HandlerThread handlerThread;
    
    
    /**
     * Resizes the video view to fit the container while keeping the video's aspect ratio,
     * and stores the resulting size.
     */
    public final void adjustAspectRatio(int containerWidth, int containerHeight) {
        if (!sizeLocked) {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) getVideoView().getLayoutParams();
            
            // A cached dimension wins; a zero falls back to what the player reports.
            int audioHeight = videoHeight == 0 ? mediaPlayer.getVideoHeight() : videoHeight;
            int audioWidth = videoWidth == 0 ? mediaPlayer.getVideoWidth() : videoWidth;
            
            // Height the video would have at full container width, using integer division: a
            // 1920x1080 video in a 1080x1920 container gives 1080*1080/1920 = 607, which fits, so
            // the view becomes 1080x607.
            int scaledHeight = audioHeight * containerWidth / audioWidth;
                
            // Example of the other branch: a 1280x720 video in a 1000x400 container gives 562 >
            // 400, so the height is 400 and the width is 400*1280/720 = 711.
            if (scaledHeight > containerHeight) {
                // The video is too big for the container. Scale around height
                params.height = containerHeight;
                params.width = containerHeight * audioWidth / audioHeight;
            } else {
                // Within both bounds. Scale around width
                params.width = containerWidth;
                params.height = scaledHeight;
            }
            
            // Stored as width:height, for example 1080:607; commit writes synchronously before
            // returning.
            sizePrefs.edit().putString(sizeKey, params.width + ":" + params.height).commit();
        }
    }

    /**
     * Sets the given local file as the player's data source
     *
     * @param file the video file
     */
    public final void setDataSourceFromFile(File file) {
        
        FileInputStream in = null;
        
        try {
            in = new FileInputStream(file);
            // MediaPlayer allows the stream to be closed once setDataSource returns, which the
            // finally block does.
            mediaPlayer.setDataSource(in.getFD());
            
            // Read the video's size in the background
            if (!sizeLocked && videoWidth == 0) {
                // The loader runs on its own thread so the file is not read on the state machine's
                // thread; it starts only when the size is neither locked nor known.
                VideoSizeLoader loader = new VideoSizeLoader();
                loader.player = this;
                loader.file = file;
                new Thread(loader).start();
            }
        } catch(Exception e) {
            // Failures are printed here, not rethrown, so state 2 still goes on to call
            // prepareAsync.
            e.printStackTrace();
        } finally {
            AdUtils.closeQuietly(in);
        }
        
    }
    
    /**
     * Called from both surface callbacks. Any failure, such as a parent that is not a QuabevikVideoView,
     * is swallowed.
     */
    public static void onSurfaceLost(VideoPlayer vp) {
        try {
            // Remember whether playback was paused by the user
            QuabevikVideoView playerView = ((QuabevikVideoView) vp.getVideoView().getParent());
            // Only play mode 1 records suspension, and it is true only when the player is not
            // playing and the user had paused it.
            if (playerView.playMode == 1) {
                playerView.suspended = !vp.isPlayingSafe() && vp.pausedByUser;
            }
            
            // The release is posted before surfaceReady is cleared; state 3 does not read that
            // flag.
            vp.postState(3);
            vp.surfaceReady = false;
        } catch (Exception e) {
            e.getMessage();
        }
    }
    
    /**
     * Every layout and parent lookup goes through this, so a player with a SurfaceView ignores any
     * TextureView.
     */
    public final View getVideoView() {
        if (surfaceView != null) {
            return surfaceView;
        }
        return textureView;
    }

    /**
     * Because this can run handleState synchronously on the caller's thread, code that posts from
     * inside a state can re-enter handleState before returning.
     */
    public final void postState(int nextState) {
        if (eventHandler != null && eventHandler.getLooper().getThread().isAlive()) {
            eventHandler.sendEmptyMessage(nextState);
        } else {
            /*
             * No live handler thread, handle it directly
             */
            handleState(nextState);
        }
    }
    
    /**
     * Unknown codes are ignored. Codes 0, 1 and 2 form the setup chain, 5 reports progress, 4
     * stops and 3 releases.
     */
    public final void handleState(int nextState) {
        switch (nextState) {
            case 0:
                // Create the player, then attach the surface
                createPlayer();
                // Goes through postState, so attachSurface runs later when a live queue exists and
                // immediately otherwise.
                postState(1);
                break;
    
            case 1:
                attachSurface();
                break;
                
            case 2:
                // Prepare video
                if (!preparing) {
                    
                    preparing = true;
                    
                    try {
                        // A player released by state 3 is rebuilt and its surface attached again;
                        // otherwise reset returns the existing player to idle so a data source can
                        // be set again.
                        if (mediaPlayer == null) {
                            createPlayer();
                            attachSurface();
                        } else {
                            mediaPlayer.reset();
                        }
                        
                        if (dataSource != null) {
                            try {
                                if (dataSource.startsWith("http")) {
                                    mediaPlayer.setDataSource(dataSource);
                                } else {
                                    setDataSourceFromFile(new File(dataSource));
                                }
                            } catch (Exception e) {
                                throw e;
                            }
                            
                            // Preparation finishes in onPrepared; reaching this line clears the
                            // failure count.
                            mediaPlayer.prepareAsync();
                            retryCount = 0;
                        }
                    } catch (Exception e) {
                        // A failure is retried only when a context is set; since schedulePrepare
                        // posts only while retryCount is at most 5, a failing streak runs at most
                        // six attempts.
                        retryCount++;
                        if (context != null) {
                            schedulePrepare();
                        }
                        e.printStackTrace();
                    }
                    
                    // Cleared after failure too, so a later state 2 can run.
                    preparing = false;
                }
                break;
            
            case 5:
                // Report remaining time and schedule the next progress update
                try {
                    Message milliCounter = new Message();
                    int position = mediaPlayer.getCurrentPosition();
                    // Remaining time is clamped at 0: duration 30000 and position 12500 give
                    // 17500, and a position past the duration gives 0.
                    milliCounter.arg1 = duration - position >= 0 ? duration - position : 0;
                    milliCounter.arg2 = duration;
                    progressHandler.sendMessage(milliCounter);
                    
                    // An exception earlier in this block, such as from a null player after
                    // release, skips this delayed post.
                    playbackHandler.sendEmptyMessageDelayed(257, 500L);
                } catch (Exception ex) {
                }
                break;
                
            case 4:
                // Stop playback
                try {
                    if (mediaPlayer != null) {
                        // The position is saved before stop so the next startPlayback can resume
                        // from it.
                        savePlayPosition();
                        mediaPlayer.stop();
                        playbackHandler.removeMessages(257);
                    }
                    // The state becomes 4 even when no player exists.
                    this.state = 4;
                } catch (Exception e) {
                }
                break;
                
            case 3:
                // Release the media player
                try {
                    if (mediaPlayer != null) {
                        savePlayPosition();
                        mediaPlayer.stop();
                        mediaPlayer.reset();
                        mediaPlayer.release();
                        // Clearing these fields makes a later state 2 rebuild the player, and
                        // attachSurface then fetches a fresh holder or wraps the texture in a new
                        // Surface.
                        mediaPlayer = null;
                        surfaceHolder = null;
                        surface = null;
                        playbackHandler.removeMessages(257);
                    }
                    
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
    }
    
    /**
     * Seeks to the saved play position; returns true if that position is the end of the video
     */
    public final boolean restorePlayPosition() {
        int position = 0;
        boolean resumedAtEnd = false;
        try {
            if (mediaPlayer != null) {
                // The saved position is used once: it is read with 0 as the default, then removed.
                position = prefs.getInt("playPositon" + dataSource.hashCode(), 0);
                prefs.edit().remove("playPositon" + dataSource.hashCode()).commit();
                mediaPlayer.seekTo(position);
                // Example: a saved 15000 on a 15000 ms video returns true.
                if (position == mediaPlayer.getDuration()) {
                    resumedAtEnd = true;
                }
            }
        } catch (Exception e) {
        }
        return resumedAtEnd;
    }
    
    /**
     * Returns whether the player is playing, false if it cannot be queried
     */
    public final boolean isPlayingSafe() {
        try {
            // A null player throws NullPointerException here, which is reported as not playing.
            return mediaPlayer.isPlaying();
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Pause video playback and save the current position
     */
    public final void pausePlayback() {
        try {
            // Nothing happens unless the player is playing, so a second pause leaves pausedByUser
            // and the saved position unchanged.
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {

                pausedByUser = true;

                mediaPlayer.pause();
                playbackHandler.removeMessages(257);
                if (playerCallback != null) {
                    playerCallback.onStop();
                }
                
                stateListener.sendPlayerMessage(this, 9);
                state = 9;
                // Stored under the same key startPlayback reads, so the next start resumes from
                // here.
                prefs.edit().putInt("playPositon" + dataSource.hashCode(), mediaPlayer.getCurrentPosition()).commit();
            }
        } catch (Exception e) {
            // Any failure is reported to the listener as code 7.
            stateListener.sendPlayerMessage(this, 7);
        }
    }

    /**
     * Start video playback, resuming from a saved position if there is one.
     */
    public final void startPlayback() {
        try {
            // Zero dimensions are treated as not ready; the first five such calls restart
            // preparation, and later ones only increment the counter.
            if (mediaPlayer.getVideoWidth() == 0 || mediaPlayer.getVideoHeight() == 0) {
                if (seekRetries < 5) {
                    restartAfterSurface();
                }
                seekRetries++;
            } else {
                seekRetries = 0;
                int localPlayBeginPosition = -1;
                // -1 marks that no position is saved.
                localPlayBeginPosition = prefs.getInt("playPositon" + dataSource.hashCode(), -1);
                int referencePosition = mediaPlayer.getCurrentPosition();
                
                if (localPlayBeginPosition != -1) {
                    mediaPlayer.seekTo(localPlayBeginPosition);
                    prefs.edit().remove("playPositon" + dataSource.hashCode()).commit();
                    // referencePosition picks the callback: 0 means onStart, anything else
                    // onResume, so a saved 8000 leads to onResume.
                    referencePosition = localPlayBeginPosition;
                }
                
                mediaPlayer.start();
                // Starts the 257 messages on playbackHandler; pause, stop, release, completion and
                // error remove them.
                playbackHandler.sendEmptyMessage(257);
                
                if (playerCallback != null) {
                    if (referencePosition == 0) {
                        playerCallback.onStart();
                    } else {
                        playerCallback.onResume();
                    }
                }
                
                stateListener.sendPlayerMessage(this, 8);
                state = 8;
                pausedByUser = false;
            }
        } catch (Exception e) {
            stateListener.sendPlayerMessage(this, 7);
        }
    }
    
    /**
     * Restart the video player (clear the saved position and schedule a new prepare)
     */
    public final void restartAfterSurface() {
        try {
            // Acts only while a surface is ready; removing the saved key makes the next
            // startPlayback skip the seek.
            if (surfaceReady) {
                pausedByUser = false;
                prefs.edit().remove("playPositon" + dataSource.hashCode()).commit();
                schedulePrepare();
            }
        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * Attach a surface to the player, then prepare it.
     */
    public final void attachSurface() {
        try {
            // Holds this object's monitor, so concurrent attachSurface calls run one at a time.
            synchronized (this) {
                if (mediaPlayer != null) {
                    if (surfaceView != null) {
                        surfaceHolder = surfaceView.getHolder();
                        // Registering the holder callback here lets later surface creation and
                        // destruction drive the state machine.
                        surfaceHolder.addCallback(surfaceCallback);
                        surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
                        mediaPlayer.setDisplay(surfaceHolder);
                    } else {
                        // A Surface set by the texture listener is reused; one is built from the
                        // texture only when the field is null.
                        if (surface == null) {
                            surface = new Surface(textureView.getSurfaceTexture());
                        }
                        if (mediaPlayer != null) {
                            mediaPlayer.setSurface(surface);
                        } else {
                            postState(0);
                        }
                    }
    
                    // Attaching leads straight into preparation, subject to the retry limit in
                    // schedulePrepare.
                    this.state = 2;
                    schedulePrepare();
                    
                    if (stateListener != null) {
                        stateListener.sendPlayerMessage(this, 2);
                    }
                } else {
                    // With no player, state 0 creates one and posts 1, which calls this method
                    // again.
                    postState(0);
                }
            }
        } catch (NullPointerException ex) {
            ex.getMessage();
        } catch (Exception ex) {
            ex.getMessage();
        } catch (Error e) {
            
        }
    }

    /**
     * Creates the muted media player if there is none yet
     */
    public final void createPlayer() {
        // An existing player is kept, so a repeated state 0 does not replace a player that is
        // already set up.
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setOnPreparedListener(this);
            mediaPlayer.setOnCompletionListener(this);
            mediaPlayer.setOnErrorListener(this);
            mediaPlayer.setOnInfoListener(this);
            // Both channels are set to 0, so playback is silent.
            mediaPlayer.setVolume(0.0F, 0.0F);
        }
    }
    
    /**
     * Schedules a prepare unless it has failed too often
     */
    public final void schedulePrepare() {
        // Posts while retryCount is 0 to 5; at 6 nothing is posted until a successful prepareAsync
        // resets the count.
        if (retryCount <= 5) {
            postState(2);
        }
    }
    
    public final void savePlayPosition() {
        try {
            // A position of 0 is never stored, so stopping at the very start leaves no key behind.
            if (mediaPlayer != null && mediaPlayer.getCurrentPosition() != 0) {
                mediaPlayer.getCurrentPosition();
                prefs.edit().putInt("playPositon" + dataSource.hashCode(), mediaPlayer.getCurrentPosition()).commit();
            }
        } catch (Exception e) {
        }
    }

    @Override
    public final void onCompletion(MediaPlayer player) {
        if (stateListener != null) {
            stateListener.sendPlayerMessage(this, 4);
            playbackHandler.removeMessages(257);
        }
    }

    @Override
    public final boolean onError(MediaPlayer player, int what, int extra) {
        // Returning false below makes MediaPlayer also call onCompletion, which sends code 4 to
        // the listener again.
        state = 7;
        if (surfaceReady) {
            stateListener.sendPlayerMessage(this, 4);
        }
        stateListener.sendPlayerMessage(this, 10);
        playbackHandler.removeMessages(257);
        
        return false;
    }

    @Override
    public final boolean onInfo(MediaPlayer player, int what, int extra) {
        return false;
    }

    @Override
    public final void onPrepared(MediaPlayer player) {
        // State 5 measures remaining time against the duration cached here; playback starts only
        // when startPlayback is called.
        this.duration = mediaPlayer.getDuration();
        playbackHandler.removeMessages(257);
        
        if (stateListener != null) {
            stateListener.sendPlayerMessage(this, 3);
        }
        
        this.state = 3;
    }
}
