package app.video;

import com.dorlador.gsyvideoplayer.view.VideoRelativeLayout;

/**
 * Holds one video layout: the target of the player gestures (volume, brightness, seek).
 */
public final class VideoLayoutHolder {

    public final VideoRelativeLayout videoLayout;

    public VideoLayoutHolder(VideoRelativeLayout videoLayout) {
        this.videoLayout = videoLayout;
    }
}
