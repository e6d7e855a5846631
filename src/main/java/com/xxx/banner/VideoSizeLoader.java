/*
 * Loads a video file's width and height from its metadata into the player's fields.
 */
package com.xxx.banner;

import android.media.MediaMetadataRetriever;

import java.io.File;

final class VideoSizeLoader implements Runnable {
  @Override
  public final void run() {
    VideoPlayer acApp = player;

    try {
      MediaMetadataRetriever mmd = new MediaMetadataRetriever();
      // Any failure, such as missing metadata making parseInt throw, is swallowed. If only the
      // height fails, videoWidth is already updated while videoHeight keeps its old value.
      try {
      mmd.setDataSource(file.getAbsolutePath());
      String w = mmd.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
      String h = mmd.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
      acApp.videoWidth = Integer.parseInt(w);
      acApp.videoHeight = Integer.parseInt(h);
      } finally {
        mmd.release();
      }
    }
    catch (Exception ex) { }
  }

  // -----------------------------------------------------------------------
  public File file;
  public VideoPlayer player;
}
