/*
 * Pauses or resumes a banner video on the UI thread according to how much of the banner is
 * visible. owner.paused records that the rotation paused it, so each pause and each resume runs
 * only once.
 */
package com.quabevik.main;

import android.util.Log;

import com.xxx.banner.QuabevikVideoView;
import com.xxx.banner.VideoPlayer;

final class ResumeVideoTask implements Runnable {
    public AdRotationThread owner;
    public int index;
    public QuabevikVideoView view;

    @Override
    public final void run() {
        final AdRotationThread owner = this.owner;
        final int visibilityPercentOf = QuabevikBannerAd.getVisiblilityPercentsWith(owner.banner);
        final int index = this.index;
        // Acts only if the percent still equals what the rotation thread measured, so a stale task
        // does nothing.
        if (visibilityPercentOf == index) {
            final QuabevikVideoView view = this.view;
            // At 0 percent it pauses. wasPlaying remembers whether the player was running, so the
            // later resume restarts only videos that were playing.
            if (index <= 0 && !owner.paused) {
                try {
                    final VideoPlayer player = view.player;
                    if (player != null && !view.wasPlaying) {
                        view.wasPlaying = player.isPlayingSafe();
                    }
                    if (view.wasPlaying) {
                        view.stateHandler.sendEmptyMessage(0x2);
                    }
                }
                catch (Exception ex) {}
                owner.paused = true;
            }
            else if (index > 0x1 && owner.paused) {
                if (view.startMode >= 0 && view.wasPlaying) {
                    view.suspended = false;
                    final VideoPlayer player = view.player;
                    if (player != null) {
                        view.showPlayerUi();
                        // An existing media player restarts directly. Otherwise a prepare is
                        // scheduled, but only if the surface is ready.
                        if (player.mediaPlayer != null) {
                            player.startPlayback();
                        }
                        else {
                            try {
                                if (player.surfaceReady) {
                                    player.pausedByUser = false;
                                    player.schedulePrepare();
                                }
                            }
                            catch (Exception ex) {
                                ex.getMessage();
                            }
                        }
                        Log.e("resumeVideo", "resumeVideo");
                        view.setVisibility(0);
                    }
                }
                // Cleared even when no video was restarted.
                owner.paused = false;
            }
        }
    }

    public ResumeVideoTask() {
    }
}
