/*
 * A Runnable that sends one request for an article id, with the presenter as the callback and type
 * choosing the endpoint and the request code.
 */
package app.share;

import app.model.ApiClient;

import com.braneza.voguemini.bean.CommentCountBean;
import com.braneza.voguemini.bean.GetPraiseBean;
import com.braneza.voguemini.bean.VideoDetailBean;

public final class UrlLoadRunnable implements Runnable {

    public final int type;

    public final VideoDetailPresenter presenter;
    public final int id;

    public UrlLoadRunnable(VideoDetailPresenter model, int articleId, int type) {
        this.type = type;
        this.presenter = model;
        id = articleId;
    }

    @Override
    public final void run() {
        // Type 0 loads the video detail (code 922167), 1 the praise state (922168), and any other
        // value the comment count (922169). VideoDetailPresenter.onResult switches on these same
        // codes to store each reply.
        switch (type) {
            case 0:
                VideoDetailPresenter model = presenter;
                String url = "https://api.example/app/v2/api/issue?id=" + id;
                ApiClient.request(url, model, VideoDetailBean.class, 922167);
                break;

            case 1:
                model = presenter;
                url = "https://api.example/app/api/getpraise?articleId=" + id;
                ApiClient.request(url, model, GetPraiseBean.class, 922168);
                break;

            default:
                model = presenter;
                url = "https://comments.example/ajaxcomment.php?type=loadSingleCount&cid=158&id=" + id;
                ApiClient.request(url, model, CommentCountBean.class, 922169);
                break;
        }
    }
}
