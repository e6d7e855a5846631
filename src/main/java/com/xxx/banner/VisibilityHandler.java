/*
 * Handles playback commands on the host by msg.what: 0 applies volumeMode then pauses, 2 posts
 * state 3, and 1 restarts the player. Cases 0 and 2 do nothing while the center button is visible,
 * and any exception drops the message silently.
 */
package com.xxx.banner;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;

final class VisibilityHandler extends Handler {
  public final QuabevikVideoView host;

  public VisibilityHandler(QuabevikVideoView host) {
    this.host = host;
  }

  @Override
  public final void handleMessage(Message msg){
    try {
      switch (msg.what) {
        case 0:
          if (host.player != null && host.centerButton != null && host.centerButton.getVisibility() != View.VISIBLE) {
            // volumeMode 0 mutes. Any other value unmutes and sets host.volume on both channels.
            if (host.volumeMode == 0) {
              host.muted = true;
              host.updateMuteButton(true);
              host.player.mediaPlayer.setVolume(0, 0);
            } else {
              host.muted = false;
              host.updateMuteButton(false);
              host.player.mediaPlayer.setVolume(host.volume, host.volume);
            }
            host.pause();
          }
          break;

        case 2:
          if (host.player != null && host.centerButton != null && host.centerButton.getVisibility() != View.VISIBLE) {
            if (host.player.eventHandler != null) {
              host.player.postState(3);
            }
          }
          break;

        case 1:
          host.player.restartAfterSurface();
          Log.e("restart", "restart");
          break;
      }
    }
    catch (Exception ex) {
    }
  }
}
