package app.player;

import com.dorlador.gsyvideoplayer.video.TencentVideoPlayer;

/**
 * Something that shows a video player over which a dialog or popup opens; the player is paused
 * when that dialog goes away.
 */
public class PlayerDialog {
    public TencentVideoPlayer player;
}
