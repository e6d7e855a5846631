/*
 * Points the host player at a local file's URI path and restarts the player only if playback isn't
 * initialized yet. Set both fields before it runs.
 */
package com.xxx.banner;

import java.io.File;

final class LocalPathUpdater implements Runnable {
  @Override
  public final void run() {
    QuabevikVideoView host = handler.host;

    host.player.dataSource = file.toURI().getPath();
    if (!host.initialized) {
      host.player.restartAfterSurface();
    }
  }

  // -----------------------------------------------------------------------
  public File file;
  public StateHandler handler;
}
