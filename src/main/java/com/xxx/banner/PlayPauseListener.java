/*
 * Toggles mute on click, but only while the media player exists and is playing; other clicks are
 * just logged. The muted flag flips before the audio call, and exceptions from muteAudio or
 * unmuteAudio are ignored.
 */
package com.xxx.banner;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

final class PlayPauseListener implements View.OnClickListener {
  @Override
  public final void onClick(View view) {
    if (host.player.mediaPlayer != null && host.player.isPlayingSafe()) {
      boolean muted = !host.muted;
      host.muted = muted;

      try {
        if (muted) {
          host.muteAudio();
        }
        else {
          host.unmuteAudio();
        }
      }
      catch (Exception ex) {
      }
    }

    SensorsDataAutoTrackHelper.trackViewOnClick(view);
  }

  // -----------------------------------------------------------------------
  public QuabevikVideoView host;
}
