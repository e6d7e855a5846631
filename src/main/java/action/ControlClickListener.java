package action;

import com.dorlador.gsyvideoplayer.manager.TencentVideoManager;
import com.dorlador.gsyvideoplayer.video.TencentVideoPlayer;

import app.video.PlayerControlListener;

/**
 * Listener of a player's control overlay: knows its player and changes the playback speed.
 */
public class ControlClickListener implements PlayerControlListener {
    public final TencentVideoPlayer player;

    public ControlClickListener(TencentVideoPlayer player) {
        this.player = player;
    }

    /**
     * A speed picked from the speed list becomes the player's speed; a negative one (end of the
     * long-press fast play) restores the picked speed.
     */
    public void speedChange(float speed) {
        if (speed < 0) {
            speed = player.videoState.speed;
        } else {
            player.videoState.speed = speed;
        }
        TencentVideoManager.getInstance().setPlaybackRate(speed);
    }

    /** Plays at the given speed for now, keeping the picked speed for speedChange(-1). */
    public void setSpeed(float speed) {
        TencentVideoManager.getInstance().setPlaybackRate(speed);
    }
}
