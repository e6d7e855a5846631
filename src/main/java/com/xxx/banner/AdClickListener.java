/*
 * Collects the ad's context, folder, config file name, URL, rotation lock and the player's current
 * position on click, passes them to QuabevikBannerAd.startMediaPlayer, then records the click for
 * analytics. host must be set before the first click.
 */
package com.xxx.banner;

import android.content.Context;
import android.view.View;

import com.quabevik.main.QuabevikBannerAd;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

/**
 * On click, passes the ad's folder, file name, URL, id and current playback position to
 * QuabevikBannerAd.
 */
final class AdClickListener implements View.OnClickListener {
  @Override
  public final void onClick(View view) {
    Context ctx = host.context;
    String folder = host.adDirectory;
    String fileName = host.config.fileName;
    String url = host.config.url;
    int lockRotate = host.config.lockRotate;

    int mpTime = 0;
    // If reading the position throws, for example when mediaPlayer is null, the trace is printed
    // and 0 is passed so the launch call still runs.
    try {
      mpTime = host.player.mediaPlayer.getCurrentPosition();
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }

    QuabevikBannerAd.startMediaPlayer(ctx, folder, url, fileName, lockRotate, mpTime);
    SensorsDataAutoTrackHelper.trackViewOnClick(view);
  }

  // -----------------------------------------------------------------------
  public QuabevikVideoView host;
}
