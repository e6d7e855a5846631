/*
 * Links a video layout's seek bar to playback. Starting a drag sets the layout's seeking flag and,
 * when a click listener is present, cancels the player's hide timer. Each progress change writes
 * the formatted time to the current-time label. Releasing the bar clears the flag, seeks the
 * shared video manager to the bar's progress and reports the touch to analytics.
 */
package app.video;

import android.util.Log;
import android.widget.SeekBar;

import com.dorlador.gsyvideoplayer.manager.TencentVideoManager;
import com.dorlador.gsyvideoplayer.video.TencentVideoPlayer;
import com.dorlador.gsyvideoplayer.view.VideoRelativeLayout;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import action.ControlClickListener;
import app.util4.CommonUtils;

public final class VideoSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final VideoRelativeLayout videoLayout;

    public VideoSeekBarListener(VideoRelativeLayout videoLayout) {
        this.videoLayout = videoLayout;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        videoLayout.currentTimeView.setText(CommonUtils.formatDuration(progress));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        videoLayout.seeking = true;
        PlayerControlListener listener = videoLayout.clickListener;
        if (listener != null) {
            // The cast requires the layout's listener to be a ControlClickListener; any other
            // PlayerControlListener would throw ClassCastException.
            TencentVideoPlayer player = ((ControlClickListener) listener).player;
            Log.e(player.playerTag, "seekBarMove: ");
            player.cancelHideTimer();
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        videoLayout.seeking = false;
        // The seek happens only on release, so the time label follows the drag live while playback
        // jumps once.
        TencentVideoManager.getInstance().seekTo(seekBar.getProgress());
        SensorsDataAutoTrackHelper.trackViewOnClick(seekBar);
    }
}
