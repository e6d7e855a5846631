package com.quabevik.main;

/**
 * Playback events; QuabevikFullAd forwards onPrepared, onError and onCompletion and ignores onResume
 * and onStart.
 */
public interface AdMediaPlayerCallback {

    void onPrepared();
    void onError();
    void onCompletion();
    void onResume();
    void onStart();

}
