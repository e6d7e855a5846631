/*
 * Ties a video player to the article it plays. bindPlayer sets the player listener and the
 * collect, praise and screenshot click handlers. startPlayback creates a VideoStateListener and
 * requests the article's praise and detail data. shareVideo builds and sends a tracking event from
 * the host's channel name and article. channelName is fixed at construction from
 * IndexActivity.currentTab.
 */
package app.model;

import android.content.Context;
import android.widget.ImageView;

import app.device.EventTracker;
import app.device.TrackEvent;
import app.presenter.VideoShareController;
import app.share.ShareController;
import app.share.VideoDetailPresenter;
import app.share.VideoStateListener;
import app.trade.bridge.TrendVideoPresenter;
import com.dorlador.gsyvideoplayer.video.TencentVideoPlayer;
import com.braneza.voguemini.activity.IndexActivity;
import com.braneza.voguemini.bean.Article;
import com.braneza.voguemini.bean.GetPraiseBean;
import com.braneza.voguemini.bean.VideoDetailBean;

public final class VideoController extends VideoShareController {
    public ImageView collectButton;
    public ImageView praiseButton;
    public VideoStateListener controller;
    /**
     * "潮流" on tab 0, "我的" on tab 2, and null on any other tab; read by shareVideo.
     */
    public String channelName;

    public VideoController() {
        if (IndexActivity.currentTab == 0) {
            this.channelName = "潮流";
        }
        if (IndexActivity.currentTab == 2) {
            this.channelName = "我的";
        }
    }

    /**
     * host.article must be set. channelName fills the page and the "栏目" property, and shareTxt is
     * both eventName and action. The label is the builder from putAndStartLabel followed by
     * cTitle, "/" and the title, so cTitle "A" and title "B" end the label with "A/B".
     */
    public static void shareVideo(VideoController host, String shareTxt) {
        TrackEvent event = new TrackEvent();
        String str = host.channelName;
        event.page = str;
        event.eventName = shareTxt;
        event.category = "视频";
        event.action = shareTxt;
        event.properties.put("栏目", str);
        Integer id = host.article.getId();
        event.properties.put("文章id", id);
        event.label = androidx.media3.exoplayer.audio.CommonHelper.putAndStartLabel("文章标题", host.article.getTitle(), event.properties).append(host.article.getcTitle()).append("/").append(host.article.getTitle()).toString();
        event.setId(host.article.getId());
        EventTracker.track(event);
    }

    public final void startPlayback(Context context, Article article) {
        VideoStateListener controller = new VideoStateListener();
        // count starts at -1 and is then replaced with the article id, which both requests below
        // use.
        controller.count = -1;
        controller.context = context;
        controller.presenter = new VideoDetailPresenter(context);
        // The presenter reports back to this listener, which the click handlers later read for
        // collect and praise state.
        controller.presenter.callback = controller;
        controller.count = article.getId();
        this.controller = controller;
        controller.viewHolder = this;
        // Two requests go out at once, praise (id 922168) and detail (id 922167); the presenter
        // handles both responses.
        ApiClient.request("https://event.publisher.example/app/api/getpraise?articleId=" + controller.count, controller.presenter, GetPraiseBean.class, 922168);
        ApiClient.request("https://event.publisher.example/app/v2/api/issue?id=" + controller.count, controller.presenter, VideoDetailBean.class, 922167);
    }

    public final void bindPlayer(TencentVideoPlayer player, ShareController ui, VideoPlayerCallback callback) {
        this.videoPlayer = player;
        // Both player fields point to the same player instance.
        this.player = player;
        player.setTencentVideoListener(new TrendVideoPresenter(this, callback));
        // The buttons come from the player's control layer, so clicks work only after this method
        // has run.
        this.collectButton = this.videoPlayer.getControler().collectButton;
        this.praiseButton = this.videoPlayer.getControler().favorButton;
        collectButton.setOnClickListener(new VideoClickListener(this, 3));
        praiseButton.setOnClickListener(new VideoClickListener(this, 4));
        this.videoPlayer.getControler().screenshotButton.setOnClickListener(new VideoClickListener(this, 5));
        this.playerUi = ui;
    }
}
