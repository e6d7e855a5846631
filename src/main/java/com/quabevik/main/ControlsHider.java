/*
 * Sends message 18 so uiHandler updates the control bar's visibility, then schedules
 * hideControlsTask to run five seconds later.
 */
package com.quabevik.main;

final class ControlsHider implements Runnable {
    public QuabevikMediaPlayer player;

    public ControlsHider() {
    }

    public final void run() {
        this.player.uiHandler.sendEmptyMessage(18);
        this.player.uiHandler.postDelayed(this.player.hideControlsTask, 5000);
    }
}
