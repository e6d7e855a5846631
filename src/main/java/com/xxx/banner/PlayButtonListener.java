/*
 * Toggles playback when the play button is clicked and refreshes the button from pausedByUser. If
 * anything throws, it falls back to restartPlayback(false). The click is logged either way.
 */
package com.xxx.banner;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

final class PlayButtonListener implements View.OnClickListener {
  @Override
  @SensorsDataInstrumented
  public final void onClick(View view) {
    try {
      if (!host.player.isPlayingSafe()) {
        host.player.startPlayback();
        host.player.getVideoView().setVisibility(View.VISIBLE);
      }
      else {
        host.player.pausePlayback();
        // pendingReplay makes PlayerEventHandler's next prepared event pause instead of starting,
        // unless config.skipMode is -1.
        host.pendingReplay = true;
      }
      host.updatePlayButton(host.player.pausedByUser);
    }
    catch (Exception ex) {
      host.restartPlayback(false);
      String log = ex.getMessage();
    }
    SensorsDataAutoTrackHelper.trackViewOnClick(view);
  }

  public PlayButtonListener(QuabevikVideoView host) {
    this.host = host;
  }

  private QuabevikVideoView host;
}
