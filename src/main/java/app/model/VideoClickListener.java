/*
 * One listener class serves several video-player buttons, and type picks the action on the shared
 * VideoController host. Types 0 and 2 replay, 1 shows the share panel, 3 toggles collect and 4
 * praises. Any other value, such as 5 for the screenshot button, asks for image-storage
 * permission. Every branch passes the view to SensorsDataAutoTrackHelper.trackViewOnClick, and
 * types 1 to 4 also record an event through VideoController.shareVideo.
 */
package app.model;

import android.content.Context;
import android.os.Build;
import android.view.View;

import app.media.MediaHandler;
import app.share.ShareController;
import app.share.VideoStateListener;
import app.util3.CommonUtils;
import com.dorlador.gsyvideoplayer.video.TencentVideoPlayer;
import com.braneza.voguemini.R;
import com.braneza.voguemini.activity.IndexActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import dialog.PermissionDialogInfo;
import permission.PermissionRequester;

public final class VideoClickListener implements View.OnClickListener {
    public final VideoController host;
    /**
     * Chooses the action; bindPlayer passes 3 for collect, 4 for praise and 5 for screenshot.
     */
    public final int type;

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        VideoController controller;
        switch (this.type) {
            case 0:
                controller = this.host;
                controller.videoPlayer.replay();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            case 1: {
                controller = this.host;
                // The article is bound to playerUi before its share panel is shown on the player.
                controller.playerUi.bindArticle(controller.article);
                ShareController ui = controller.playerUi;
                TencentVideoPlayer player = controller.videoPlayer;
                ui.sharePanel.show(player);
                VideoController.shareVideo(controller, "播放结束分享");
                // The column is set only on tab 0; on other tabs playerUi keeps whatever column
                // it already had.
                if (IndexActivity.currentTab == 0) {
                    controller.playerUi.column = "潮流";
                }
                // contentType is set after the panel is already shown.
                controller.playerUi.contentType = 2;
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            case 2:
                controller = this.host;
                controller.videoPlayer.replay();
                VideoController.shareVideo(controller, "播放结束重播");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            case 3: {
                controller = this.host;
                VideoStateListener state = controller.controller;
                // host.controller is set only by startPlayback; before that, a click only records
                // the event.
                if (state != null) {
                    // When AppSupport.currentUser() returns null, a toast is shown instead of collecting.
                    if (com.alibaba.fastjson.parser.AppSupport.currentUser() != null) {
                        // A collected article is cancelled by collectId; otherwise it is added
                        // with count, which startPlayback set to the article id.
                        if (state.collected) {
                            state.presenter.cancelCollect(state.collectId);
                        } else {
                            state.presenter.addCollect(state.count);
                        }
                    } else {
                        CommonUtils.showToast(state.context, "未登录，请先登录再收藏");
                    }
                }
                VideoController.shareVideo(controller, "全屏播放收藏");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            case 4: {
                controller = this.host;
                VideoController.shareVideo(controller, "全屏播放点赞");
                VideoStateListener state = controller.controller;
                // The event is recorded before this check, so taps after praising still record one
                // but send no new praise.
                if (state != null && !state.praised) {
                    state.presenter.praise(state.count);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            default: {
                controller = this.host;
                // The context comes from collectButton, so bindPlayer must have run before this
                // branch.
                Context context = controller.collectButton.getContext();
                // On API 33 and above this asks for READ_MEDIA_IMAGES, below it the storage
                // permission group; MediaHandler receives the host and context.
                PermissionRequester.request(new MediaHandler(controller, context),
                        new PermissionDialogInfo(context.getResources().getString(R.string.premission_image),
                                context.getResources().getString(R.string.premission_image_info)),
                        Build.VERSION.SDK_INT >= 33 ? "android.permission.READ_MEDIA_IMAGES"
                                : "android.permission-group.STORAGE");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
        }
    }

    public VideoClickListener(VideoController host, int type) {
        this.type = type;
        this.host = host;
    }
}
