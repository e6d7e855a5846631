/*
 * Ignores every info event: onInfo returns false, marking it as not handled.
 */
package app.auth.callback;

import android.media.MediaPlayer;

/** No-op MediaPlayer.OnInfoListener. */
public final class NoOpInfoListener implements MediaPlayer.OnInfoListener {
    @Override
    public final boolean onInfo(MediaPlayer mediaPlayer, int what, int extra) {
        return false;
    }
}
