/*
 * Minimal playback control: pause, start and a query for whether it is playing.
 */
package com.quabevik.main;

public interface QuabevikVideoController {
	void pause();
	void start();
	boolean isPlaying();
}
