/*
 * Events that a full-screen ad reports to its host.
 */
package com.quabevik.main;

public interface FullAdListener {
	void onAdPlay();
	void onAdComplete();
	void onAdClose();
	void onAdFailed(String msg);
	void onAdLoaded(String ad);
	void onAdProgress(int seconds);
}
