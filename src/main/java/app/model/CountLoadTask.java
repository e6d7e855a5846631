/*
 * Runnable that sends one count request for an article with an ArticlePresenter as the callback.
 * Kind 0 requests the praise count, answered under code 57636 into presenter.praise; any other
 * kind requests the comment count, answered under code 57637 into presenter.commentCount.
 */
package app.model;

import com.braneza.voguemini.bean.CommentCountBean;
import com.braneza.voguemini.bean.GetPraiseBean;

public final class CountLoadTask implements Runnable {
    public final int articleId;
    public final int kind;
    public final ArticlePresenter presenter;

    public CountLoadTask(ArticlePresenter presenter, int articleId, int kind) {
        this.kind = kind;
        this.presenter = presenter;
        this.articleId = articleId;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                ArticlePresenter praisePresenter = this.presenter;
                // The article id is appended directly to the query string as a decimal number.
                ApiClient.request("https://event.magazine-cn.example/minimag/api/getpraise?articleId=" + this.articleId, praisePresenter, GetPraiseBean.class, 57636);
                return;
            default:
                ArticlePresenter countPresenter = this.presenter;
                ApiClient.request("https://comment.magazine-cn.example/ajaxcomment.php?type=loadSingleCount&cid=158&id=" + this.articleId, countPresenter, CommentCountBean.class, 57637);
                return;
        }
    }
}
