/*
 * Handles the player's UI events. Message 17 refreshes the progress bar and time labels while the
 * media player is playing. Message 18 hides the control bar during playback and shows it
 * otherwise. Message 19 marks playback completed and finishes the player.
 */
package com.quabevik.main;

import android.os.Handler;
import android.os.Message;
import android.provider.Settings;

final class PlayerProgressHandler extends Handler {
    public final QuabevikMediaPlayer player;

    public PlayerProgressHandler(QuabevikMediaPlayer player) {
        this.player = player;
    }

    public final void handleMessage(Message message) {
        super.handleMessage(message);
        switch (message.what) {
            case 17:
                if (this.player.mediaPlayer != null && this.player.mediaPlayer.isPlaying()) {
                    this.player.playing = true;
                    this.player.currentPositionMs = this.player.mediaPlayer.getCurrentPosition();
                    int duration = this.player.durationMs;
                    // Scales the position into 0..maxProgress using long arithmetic: with
                    // maxProgress 1000, position 30000 ms of 120000 ms gives 250. A zero duration
                    // gives 0 instead of dividing.
                    this.player.progressBar.setProgress(duration != 0 ? (int) ((long) this.player.currentPositionMs * this.player.maxProgress / duration) : 0);
                    this.player.currentTimeText.setText(QuabevikMediaPlayer.formatTime(this.player.currentPositionMs));
                    this.player.durationText.setText(QuabevikMediaPlayer.formatTime(this.player.durationMs));
                    return;
                }
                return;
            case 18:
                if (this.player.playing) {
                    this.player.controlsVisible = false;
                    // 8 is View.GONE and 0 is View.VISIBLE.
                    this.player.controlBar.setVisibility(8);
                    // Removing the pending hideControlsTask keeps it from running again until it
                    // is posted anew.
                    this.player.uiHandler.removeCallbacks(this.player.hideControlsTask);
                    return;
                }
                this.player.controlsVisible = true;
                this.player.controlBar.setVisibility(0);
                return;
            case 19:
                this.player.completed = true;
                this.player.finish();
                Settings.System.getInt(this.player.getContentResolver(), "accelerometer_rotation", 0);
                return;
            default:
                return;
        }
    }
}
