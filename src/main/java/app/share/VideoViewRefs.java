/*
 * Holds a detail activity and an image view, both null until assigned.
 */
package app.share;

import android.widget.ImageView;

import com.braneza.voguemini.activity.video.VideoDetailActivity;

public final class VideoViewRefs {

    public VideoDetailActivity activity;
    public ImageView imageView;

    public VideoViewRefs() {
    }
}
