/*
 * Handles one progress tick. It sets the click tracker's count to arg1 / 1000 and refreshes its
 * content, then reports at most one of the five configured trackers based on where arg1 falls
 * within arg2. Finally it redraws the host and, unless the user paused, hides the center button
 * and shows the player UI.
 */
package com.xxx.banner;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.xxx.ad.spec.Refreshable;

final class ProgressHandler extends Handler {
  public final QuabevikVideoView host;

  public ProgressHandler(QuabevikVideoView host) {
    this.host = host;
  }

  @Override
  public final void handleMessage(Message msg) {
    if (host.clickTracker != null) {
      host.clickTracker.params.count = (msg.arg1 / 1000);
      if (host.clickTracker.content != null) {
        Refreshable r = (Refreshable) host.clickTracker.content;
        r.refresh();
      }
    }

    if (host.config.trackers != null &&
        host.config.trackers.length == 5) {

      // With arg2 20000, arg1 19500 picks trackers[0], 500 picks [4], 4000 picks [3], 8000 picks
      // [2] and 12000 picks [1]. An arg1 of 16000, or one equal to arg2, picks none.
      if (msg.arg2 - msg.arg1 < 1000 && msg.arg2 != msg.arg1) {
        QuabevikVideoView.reportEventOnce(host, host.config.trackers[0]);
      }
      else if (msg.arg1 < 1000) {
        QuabevikVideoView.reportEventOnce(host, host.config.trackers[4]);
      }
      else if (msg.arg1 < msg.arg2 / 4)
      {
        QuabevikVideoView.reportEventOnce(host, host.config.trackers[3]);
      }
      else if (msg.arg1 < msg.arg2 / 2)
      {
        QuabevikVideoView.reportEventOnce(host, host.config.trackers[2]);
      }
      else if (msg.arg1 < msg.arg2 * 3 / 4)
      {
        QuabevikVideoView.reportEventOnce(host, host.config.trackers[1]);
      }
    }

    host.postInvalidate();

    boolean paused = false;
    if (host.player != null) {
      paused = host.player.pausedByUser;
    }
    if (!paused) {
      host.centerButton.setVisibility(View.INVISIBLE);
      host.showPlayerUi();
    }
  }
}
