package app.presenter;

import com.braneza.voguemini.bean.Article;
import com.dorlador.gsyvideoplayer.video.TencentVideoPlayer;

import app.player.PlayerDialog;
import app.share.ShareController;

/**
 * A video item that can be shared as a screenshot: its article, its player and the share UI.
 */
public class VideoShareController extends PlayerDialog {
    public Article article;
    public TencentVideoPlayer videoPlayer;
    public ShareController playerUi;
}
