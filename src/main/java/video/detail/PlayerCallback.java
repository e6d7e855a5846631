/*
 * Player lifecycle callbacks for VideoPlayerActivity. On prepare, it hides the replay overlay and
 * registers the activity's player with the MediaTaskHolder singleton. On completion, it shows the
 * overlay, locks orientation on the TencentVideoManager singleton and hands a snapshot of the last
 * frame to applyRotatedPic at most once per activity.
 */
package video.detail;

import android.graphics.Bitmap;
import android.view.View;

import app.navigation.MediaTaskHolder;
import playback.VideoPlayCallback;

import com.dorlador.gsyvideoplayer.manager.TencentVideoManager;
import com.braneza.voguemini.activity.video.VideoPlayerActivity;

public final class PlayerCallback extends VideoPlayCallback {
    public final VideoPlayerActivity activity;

    public PlayerCallback(VideoPlayerActivity videoPlayerActivity) {
        this.activity = videoPlayerActivity;
    }

    @Override
    public final void onPrepared() {
        VideoPlayerActivity videoPlayerActivity = this.activity;
        // The replay overlay is hidden while playing.
        videoPlayerActivity.replayView.setVisibility(View.INVISIBLE);
        MediaTaskHolder.getInstance().setVideoPlayer(videoPlayerActivity.videoPlayer);
    }

    @Override
    public final void onCompletion() {
        VideoPlayerActivity videoPlayerActivity = this.activity;
        // The replay overlay is shown once playback ends.
        videoPlayerActivity.replayView.setVisibility(View.VISIBLE);
        // A play state of -1 skips the orientation lock and the frame capture, so only the overlay
        // is shown.
        if (videoPlayerActivity.videoPlayer.videoState.playState != -1) {
            TencentVideoManager instance = TencentVideoManager.getInstance();
            instance.setOrientationLocked(true);
            // TextureView.getBitmap needs an available surface; without a player or a surface
            // there is nothing to capture.
            if (instance.player != null && instance.textureView.isAvailable()) {
                // Capture the last frame of the finished video
                Bitmap bitmap = instance.textureView.getBitmap();
                if (bitmap != null) {
                    try {
                        // isRotated makes the snapshot apply once; later completions skip it while
                        // the flag stays true.
                        if (!videoPlayerActivity.isRotated) {
                            VideoPlayerActivity.applyRotatedPic(videoPlayerActivity, bitmap);
                            videoPlayerActivity.isRotated = true;
                        }
                    } catch (Exception e) {
                        bitmap.recycle();
                    }
                }
            }
        }
    }
}
