/*
 * Handler that, for any message, asks its VideoPlayer to post state 5, but only once the player's
 * eventHandler exists.
 */
package com.xxx.banner;

import android.os.Handler;
import android.os.Message;

final class PlaybackHandler extends Handler {
  @Override
  public final void handleMessage(final Message msg) {
    super.handleMessage(msg);

    if (player.eventHandler != null) {
      player.postState(5);
    }
  }

  // -----------------------------------------------------------------------
  public final VideoPlayer player;

  public PlaybackHandler(VideoPlayer player) {
    this.player = player;
  }
}
