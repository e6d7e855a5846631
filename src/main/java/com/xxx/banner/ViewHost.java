package com.xxx.banner;

/**
 * Holds the QuabevikVideoView passed in at construction.
 */
public class ViewHost {
  public final QuabevikVideoView host;

  public ViewHost(QuabevikVideoView host) {
    this.host = host;
  }
}
