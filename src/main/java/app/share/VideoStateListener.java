/*
 * Keeps the collect and praise state of the video page in step with the presenter's replies and
 * mirrors it onto the page's buttons. onProgress receives a request code and reads the matching
 * field from presenter. It then updates collected, praised or collectId and sets the selected
 * state of the collect or praise button in viewHolder when that button exists. presenter and
 * viewHolder must be set before any code arrives. onStateChanged only logs the code.
 */
package app.share;

import android.content.Context;
import android.widget.ImageView;

import androidx.media3.exoplayer.audio.CommonHelper;

import app.model.VideoController;

import com.alibaba.fastjson.parser.AppSupport;
import com.braneza.voguemini.bean.CollectBean;
import com.braneza.voguemini.bean.VideoDetailBean;

import player.callback.StateCallback;

public final class VideoStateListener implements StateCallback {

    public Context context;
    public VideoDetailBean.ResultBean result;

    public boolean collected;
    public boolean praised;
    public int collectId;
    public int count;

    public VideoController viewHolder;
    public VideoDetailPresenter presenter;

    @Override
    public final void onStateChanged(int state) {
        CommonHelper.logValue(state, "onFailureBack: ", "http");
    }

    @Override
    public final void onVisibilityChanged(int visibility, boolean isTouch) {
    }

    @Override
    public final void onProgress(int code) {
        switch (code) {
            case 922167:
                // result is used without a null check, so presenter.detail must already be set
                // when this code arrives.
                result = presenter.detail;
                // Collected only when AppSupport.currentUser() is non-null and the detail carries a positive
                // collect id. Otherwise collectId keeps its previous value.
                if (AppSupport.currentUser() != null && result.getCollectId() > 0) {
                    collected = true;
                    collectId = result.getCollectId();
                } else {
                    collected = false;
                }
                ImageView collectIcon = viewHolder.collectButton;
                if (collectIcon != null) {
                    collectIcon.setSelected(collected);
                }
                break;
            case 922168:
                // Praised only when the praise-state reply is present with praisestatus 1; a
                // missing reply clears the flag.
                if (presenter.praise != null && presenter.praise.getPraisestatus() == 1) {
                    praised = true;
                } else {
                    praised = false;
                }
                ImageView praiseIcon = viewHolder.praiseButton;
                if (praiseIcon != null) {
                    praiseIcon.setSelected(praised);
                }
                break;

            case 5:
                CommonHelper.logValue(code, "sucess: ", "http");
                // After a praise request, status 1 marks the video praised. Any other status, or
                // no reply, clears it; for example, status 0 leaves the button unselected.
                if (presenter.setPraise != null && presenter.setPraise.getStatus() == 1) {
                    praised = true;
                } else {
                    praised = false;
                }
                praiseIcon = viewHolder.praiseButton;
                if (praiseIcon != null) {
                    praiseIcon.setSelected(praised);
                }
                break;

            case 6:
                // collectId is updated only when the collect reply carries a result.
                if (presenter.collect != null) {
                    CollectBean.CollectRusult collectRusult = presenter.collect.getCollectRusult();
                    if (collectRusult != null) {
                        collected = true;
                        this.collectId = collectRusult.getCollectId();
                    }
                }
                collectIcon = viewHolder.collectButton;
                if (collectIcon != null) {
                    collectIcon.setSelected(true);
                }
                break;

            case 7:
                // Uncollecting clears the flag but leaves collectId unchanged.
                collected = false;
                collectIcon = viewHolder.collectButton;
                if (collectIcon != null) {
                    collectIcon.setSelected(false);
                }
                break;
        }
    }
}
