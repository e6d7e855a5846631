/*
 * Ties playback to the video surface. Creating the surface prepares the player's source with no
 * file. Destroying it during playback pauses, shows the controls, saves the position and stops
 * progress updates.
 */
package com.quabevik.main;

import android.view.SurfaceHolder;

final class SurfaceCallback implements SurfaceHolder.Callback {
    public QuabevikMediaPlayer player;

    public SurfaceCallback() {
    }

    public final void surfaceCreated(SurfaceHolder holder) {
        this.player.prepareSource(null);
    }

    public final void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
    }

    public final void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        if (this.player.mediaPlayer != null && this.player.playing) {
            this.player.mediaPlayer.pause();
            this.player.controlBar.setVisibility(0);
            this.player.currentPositionMs = this.player.mediaPlayer.getCurrentPosition();
            this.player.stopProgressUpdates();
        }
    }
}
