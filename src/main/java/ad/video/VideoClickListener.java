/*
 * One click handler for an AdVideo view, with behaviour chosen by clickAction: 0 and 1 both call
 * onPlayerClick, 2 toggles mute, and any other value calls onActionClick. Every branch then
 * reports the click to SensorsDataAutoTrackHelper before returning.
 */
package ad.video;

import android.util.Log;
import android.view.View;

import com.dorlador.gsyvideoplayer.manager.TencentVideoManager;
import com.braneza.voguemini.view.adVideo.AdVideo;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public final class VideoClickListener implements View.OnClickListener {

    /**
     * The action code is fixed at construction, so each view gets its own listener instance.
     */
    public final int clickAction;
    public final AdVideo video;

    public VideoClickListener(AdVideo video, int clickAction) {
        this.clickAction = clickAction;
        this.video = video;
    }

    @Override
    public final void onClick(View v) {
        AdVideo _this = video;
        switch (clickAction) {
            case 0: {
                _this.onPlayerClick();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            case 1: {
                _this.onPlayerClick();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            case 2: {//mute
                Log.e(_this.TAG, "onClick: mute---->");
                AdVideo videoPlayer = _this;
                // The stored flag flips first, then goes to the player manager and the mute view
                // so all three agree; for example, false becomes true, setMute(true) is called and
                // muteView is selected.
                videoPlayer.videoState.isMuted = !videoPlayer.videoState.isMuted;
                TencentVideoManager.getInstance().setMute(_this.videoState.isMuted);
                _this.muteView.setSelected(_this.videoState.isMuted);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            default: {
                _this.onActionClick();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
        }
    }
}
