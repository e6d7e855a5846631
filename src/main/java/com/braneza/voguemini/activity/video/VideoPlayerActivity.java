/*
 * Plays one video whose address comes from the "url" intent extra, with the screenshot, favor and
 * collect buttons hidden. Lifecycle events go to the MediaTaskHolder singleton, which pauses on
 * onPause, resumes on onResume and releases on onDestroy. Back leaves full screen when the player
 * held by MediaTaskHolder is in full screen, and only otherwise finishes. applyRotatedPic shows a
 * bitmap rotated by rotateAngle in the player's picture view.
 */
package com.braneza.voguemini.activity.video;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import app.privacy.ClickDispatchListener;
import app.message.ClickHandler;
import app.navigation.MediaTaskHolder;
import video.detail.PlayerCallback;

import com.dorlador.gsyvideoplayer.video.BaseTencentVideo;
import com.dorlador.gsyvideoplayer.video.TencentVideoPlayer;
import com.dorlador.gsyvideoplayer.view.VideoRelativeLayout;
import com.braneza.voguemini.R;
import com.braneza.voguemini.activity.BaseActivity;
import com.braneza.voguemini.utils.helper.CallbackDispatcher;
import com.meizu.stream.k_2;

public class VideoPlayerActivity extends BaseActivity {

    public static final int DEFAULT = 0;

    /**
     * getStringExtra gives null for a missing extra, and TextUtils.isEmpty treats null and ""
     * alike, so either way no playback is set up.
     */
    public String videoUrl = "";


    public TencentVideoPlayer videoPlayer;
    public ImageView replayView;

    public boolean isRotated;
    /**
     * Used in degrees, because Matrix.postRotate takes degrees.
     */
    public int rotateAngle;

    @Override
    public void onBackPressed() {

        // Reads the player kept by MediaTaskHolder, not the videoPlayer field. When it is in full
        // screen, back only toggles full screen off and returns without finishing.
        BaseTencentVideo player = (TencentVideoPlayer) MediaTaskHolder.getInstance().data;
        if (player != null && player.videoState.isFullScreen) {
            BaseTencentVideo current = (TencentVideoPlayer) MediaTaskHolder.getInstance().data;
            if (current != null && current.videoState.isFullScreen) {
                current.toggleFullScreen();
            }
            return;
        }
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        MediaTaskHolder.getInstance().releasePlayer();
    }

    @Override
    public void onPause() {
        super.onPause();
        MediaTaskHolder.getInstance().pauseIfPlaying();
    }

    @Override
    public void onResume() {
        super.onResume();
        MediaTaskHolder.getInstance().resumePlayer();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_video_player;
    }

    @Override
    public void initViews() {
        videoPlayer = findViewById(R.id.player_video);
        replayView = findViewById(R.id.player_replay);
        VideoRelativeLayout controlLayout = videoPlayer.controlLayout;
        // INVISIBLE hides the buttons but keeps their layout space, unlike GONE.
        controlLayout.screenshotButton.setVisibility(View.INVISIBLE);
        controlLayout.favorButton.setVisibility(View.INVISIBLE);
        controlLayout.collectButton.setVisibility(View.INVISIBLE);

        videoPlayer.setTencentVideoListener(new PlayerCallback(this));
        videoUrl = getIntent().getStringExtra("url");

        // With an empty url the player gets no video data, but the replay click handler is still
        // attached below.
        if (!TextUtils.isEmpty(videoUrl)) {
            k_2.o(new CallbackDispatcher(VideoPlayerActivity.this, 13));
            videoPlayer.setVideoData("视频", videoUrl, true);
        }

        replayView.setOnClickListener(new ClickHandler(VideoPlayerActivity.this, 11));
    }

    @Override
    public void bindListeners() {
        findViewById(R.id.back_rn).setOnClickListener(new ClickDispatchListener(VideoPlayerActivity.this, 1));
    }

    public static void applyRotatedPic(VideoPlayerActivity activity, Bitmap bitmap) {
        // With angle 0 only the scale type changes and no bitmap is set here. With angle 90, a
        // 1920x1080 bitmap becomes a filtered 1080x1920 copy, because createBitmap sizes the
        // result to the rotated bounds.
        activity.videoPlayer.getPicView().setScaleType(ImageView.ScaleType.FIT_CENTER);
        int angle = activity.rotateAngle;
        if (angle != 0) {
            Matrix m = new Matrix();
            m.postRotate(angle);
            System.out.println("angle2=" + angle);
            activity.videoPlayer.setPic(Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true));
        }
    }

}
