package com.xxx.banner;

import android.view.View;

/**
 * Lifecycle callbacks from QuabevikVideoView. onError can come from StateHandler or
 * PlayerEventHandler.
 */
public interface PlaybackListener {
  void onStart();
  void onStop();
  void onPrepared();
  void onCompletion();
  void onViewReady(View view);
  void onResume();
  void onError();
}
