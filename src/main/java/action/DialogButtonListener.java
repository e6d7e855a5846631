package action;

import android.app.AlertDialog;
import android.view.View;

import com.dorlador.gsyvideoplayer.video.TencentVideoPlayer;

import state.VideoState;

/**
 * Buttons of the "play on mobile data?" dialog: allow (0) lets every player use mobile data and
 * plays on; refuse (1) only closes the dialog.
 */
public class DialogButtonListener implements View.OnClickListener {
    public final TencentVideoPlayer player;
    public final AlertDialog dialog;
    public final int action;

    public DialogButtonListener(TencentVideoPlayer player, AlertDialog dialog, int action) {
        this.player = player;
        this.dialog = dialog;
        this.action = action;
    }

    @Override
    public void onClick(View v) {
        VideoState.showSystemDialog = false;
        if (dialog != null) {
            dialog.dismiss();
        }
        if (action == 0) {
            VideoState.allowMobileNetwork = true;
            if (player.videoState.playState == -1) {
                player.applyVideoState();
            } else {
                player.togglePlayback(false);
            }
        }
    }
}
