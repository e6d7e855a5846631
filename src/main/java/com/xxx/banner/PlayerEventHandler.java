/*
 * Carries out one player event on the looper it was built with. The branch comes from the
 * eventType fixed at construction, not from msg.what, so each event kind needs its own instance.
 * Branch 2 sets the message view and volume, 3 decides between starting, pausing or seeking after
 * prepare, and 4 handles completion. Branches 5 and 6 forward to stateHandler, 7 restarts with
 * throttling, 8 and 9 record playing and paused, and 10 reports an error. Branches share host
 * flags such as wasPlaying, pendingReplay, suspended, playMode and startMode with StateHandler and
 * the click listeners.
 */
package com.xxx.banner;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

final class PlayerEventHandler extends Handler {
  public PlayerEventHandler(QuabevikVideoView host, Looper looper, int eventType, VideoPlayer player) {
    super(looper);
    this.host = host;
    this.eventType = eventType;
    this.player = player;
  }

  @Override
  public final void handleMessage(Message msg) {
    QuabevikVideoView host = this.host;

    try {
      switch (eventType) {
        case 2: {
          // finished is set by StateHandler message 9 when it replaces the message view.
          if (!host.finished) {
            QuabevikVideoView.setViewVisibility(host.messageView, View.VISIBLE);
          }
          if (host.muted) {
            MediaPlayer mutedPlayer = host.player.mediaPlayer;
            try {
              if (mutedPlayer != null) {
                mutedPlayer.setVolume(0, 0);
              }
            }
            catch (Exception ex) { }
          }
          else {
            MediaPlayer unmutedPlayer = host.player.mediaPlayer;
            if (unmutedPlayer != null) {
              unmutedPlayer.setVolume(host.volume, host.volume);
            }
          }
          break;
        }

        case 3: {
          // initialized is what LocalPathUpdater and StateHandler messages 7 and 9 check before
          // treating playback as not yet started.
          host.initialized = true;
          QuabevikVideoView.setViewVisibility(host.messageView, View.GONE);
          QuabevikVideoView.setViewVisibility(host.controlBar, View.GONE);

          if (host.videoListener != null) {
            host.videoListener.onPrepared();
          }

          // Position saved for the current data source, 0 if none
          int savedPosition;
          try {
            if (host.player.mediaPlayer != null) {
              savedPosition = host.player.prefs.getInt("playPositon" + host.player.dataSource.hashCode(), 0);
            }
            else {
              savedPosition = 0;
            }
          }
          catch (Exception ex) {
            savedPosition = 0;
          }

          // With no prior playback and with playMode 0 or a negative startMode, nothing autoplays.
          // A saved position of 12000 pauses and seeks there, while 0 posts state 4 and shows the
          // end screen with controls.
          if (!host.wasPlaying && (host.playMode == 0 || host.startMode < 0)) {
            if (savedPosition != 0) {
              host.pause();
              try {
                MediaPlayer mp = host.player.mediaPlayer;
                if (mp != null) mp.seekTo(savedPosition);
              }
              catch (Exception ex) { }
            }
            else {
              host.player.postState(4);
              QuabevikVideoView.showEndScreen(host);
              host.setControlsVisible(true);
            }
            host.suspended = false;
            break;
          }

          // playMode 2 holds for one prepare only.
          if (host.playMode == 2) {
            host.playMode = 0;
          }

          QuabevikVideoView.updateLayout(host);
          // skipMode -1 forces an immediate start even when pendingReplay or suspended is set.
          if ((!host.pendingReplay && !host.suspended) || host.config.skipMode == -1) {
            host.player.startPlayback();
            host.showPlayerUi();
            break;
          }

          host.suspended = false;
          // resume unless the restored position is the end of the clip
          boolean resume = !host.player.restorePlayPosition();
          // Reaching here means pendingReplay or suspended was set. Playback resumes only if
          // pendingReplay is clear, the restored position isn't the end and startMode is 0 or
          // less; otherwise it stays paused.
          if (!host.pendingReplay && resume && host.startMode <= 0) {
            host.player.startPlayback();
            break;
          }
          host.pause();
          break;
        }

        case 4: {
          // startMode counts down once per completion. Starting from 2, the first two completions
          // call restartAfterSurface and the third takes the end-screen path, leaving startMode at
          // -1.
          if (host.startMode > 0) {
            host.player.restartAfterSurface();
          }
          else {
            MediaPlayer mp = null;
            QuabevikVideoView.showEndScreen(host);

            // config.playMode 1 rewinds, 2 rewinds and shows controls, and 3 calls start and
            // hides the view.
            if (host.config.playMode == 1 && host.player.state != 7) {
              try {
                mp = host.player.mediaPlayer;
                if (mp != null) mp.seekTo(0);
              }
              catch (Exception ex) { }
            }
            else if (host.config.playMode == 2) {
              host.setControlsVisible(true);

              try {
                mp = host.player.mediaPlayer;
                if (mp != null) mp.seekTo(0);
              }
              catch (Exception ex) { }
            }
            else if (host.config.playMode == 3) {
              host.start();
              host.setVisibility(View.INVISIBLE);
            }
          }
          host.startMode--;
          host.sentEvents.clear();

          if (host.videoListener != null) {
            host.videoListener.onCompletion();
          }
          host.suspended = false;
          host.wasPlaying = false;
          break;
        }

        case 5:
          host.stateHandler.sendEmptyMessage(0);
          break;

        case 6:
          if (host.percentScale > 0) {
            host.stateHandler.sendEmptyMessage(1);
          }
          break;

        case 7:
          if (host.playMode != 1) {
            // resumePosition holds the time of the last restart, allowing at most one restart per
            // 5000 ms: a message 3 s later is ignored, one 6 s later restarts.
            if (System.currentTimeMillis() - host.resumePosition > 5000L) {
              host.restartPlayback(false);
              host.resumePosition = System.currentTimeMillis();
            }
          }
          break;

        case 8:
          host.wasPlaying = true;
          host.pendingReplay = false;
          host.showPlayerUi();
          break;

        case 9:
          host.wasPlaying = false;
          host.updatePlayButton(true);
          break;

        case 10:
          host.videoListener.onError();
          break;
      }
    }
    catch (Exception ex) {
      // On any failure, the constructor's player, not host.player, gets state 4, and
      // downloadHandler gets message 7.
      if (player != null) {
        player.postState(4);
      }
      host.downloadHandler.sendEmptyMessage(7);
      ex.printStackTrace();
    }

    super.handleMessage(msg);
  }

  // -----------------------------------------------------------------------
  public final QuabevikVideoView host;
  public final int eventType;
  public final VideoPlayer player;
}
