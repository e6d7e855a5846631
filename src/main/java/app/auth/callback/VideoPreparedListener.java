/*
 * Once the player is prepared, attaches a VideoInfoListener built from this listener, which keeps
 * the host given at construction.
 */
package app.auth.callback;

import android.media.MediaPlayer;

import com.chuanglan.shanyan_sdk.view.a_2;

public final class VideoPreparedListener implements MediaPlayer.OnPreparedListener {

    public final a_2 host;

    public VideoPreparedListener(a_2 host) {
        this.host = host;
    }

    @Override
    public final void onPrepared(MediaPlayer mediaPlayer) {
        mediaPlayer.setOnInfoListener(new VideoInfoListener(this));
    }
}
