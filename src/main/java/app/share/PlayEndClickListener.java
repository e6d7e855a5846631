/*
 * Serves the buttons of the play-end overlay, with one instance per button. type chooses the
 * action, and owner supplies the player, the share controller and the reporting.
 */
package app.share;

import android.view.View;

import com.dorlador.gsyvideoplayer.video.TencentVideoPlayer;
import com.braneza.voguemini.activity.IndexActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public final class PlayEndClickListener implements View.OnClickListener {

    public final int type;

    public final FullScreenActionListener owner;

    public PlayEndClickListener(FullScreenActionListener car, int type) {
        this.type = type;
        owner = car;
    }

    @Override
    public final void onClick(View button) {
        // 0 only calls postUiUpdate. 1 shows the share dialog at the bottom of the player, reports
        // it and sets contentType 2, and sets the column only when the index tab is 0. Any other
        // value calls postUiUpdate and reports a replay.
        switch (type) {
            case 0:
                FullScreenActionListener listener = owner;
                listener.player.postUiUpdate();
                break;

            case 1:
                listener = owner;
                ShareController controller = listener.controller;
                TencentVideoPlayer videoPlayer = listener.player;
                controller.shareDialog.showAtBottom(videoPlayer);
                listener.reportShare("播放结束分享");
                if (IndexActivity.currentTab == 0) {
                    listener.controller.column = "潮流";
                }
                listener.controller.contentType = 2;
                break;

            default:
                listener = owner;
                listener.player.postUiUpdate();
                listener.reportShare("播放结束重播");
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(button);
    }
}
