package app.auth.callback;

import android.media.MediaPlayer;

/**
 * Has no state, so one instance can serve several players.
 */
public final class VideoErrorListener implements MediaPlayer.OnErrorListener {

    public VideoErrorListener() {}

    // Reports every playback error as handled, so the player shows no error.
    @Override
    public final boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        return true;
    }
}
