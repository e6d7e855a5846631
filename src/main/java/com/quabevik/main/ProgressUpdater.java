/*
 * Asks uiHandler to refresh progress with message 17, then schedules player.progressUpdater to run
 * again after one second.
 */
package com.quabevik.main;

final class ProgressUpdater implements Runnable {
    public QuabevikMediaPlayer player;

    public ProgressUpdater() {
    }

    public final void run() {
        this.player.uiHandler.sendEmptyMessage(17);
        this.player.uiHandler.postDelayed(this.player.progressUpdater, 1000);
    }
}
