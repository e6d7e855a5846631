package app.video;

import com.dorlador.gsyvideoplayer.view.VideoRelativeLayout;

/**
 * Holds one video layout reference and has no behaviour of its own.
 */
public final class VideoLayoutHolder {

    public final VideoRelativeLayout videoLayout;

    public VideoLayoutHolder(VideoRelativeLayout videoLayout) {
        this.videoLayout = videoLayout;
    }
}
