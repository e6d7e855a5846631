/*
 * Restarts the host's playback with restartPlayback(false) only when the player's state is 4. host
 * must be set before it runs.
 */
package com.xxx.banner;

final class StatusCheckTask implements Runnable {
  @Override
  public final void run() {
    QuabevikVideoView host = this.host;

    String log = String.valueOf(host.player.state);

    if (host.player.state == 4) {
      host.restartPlayback(false);
    }
  }

  // -----------------------------------------------------------------------
  public QuabevikVideoView host;
}
