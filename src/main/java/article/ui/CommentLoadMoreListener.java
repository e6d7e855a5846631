/*
 * Loads further comments when the list is pulled past its end. With comments already shown it asks
 * for the page after the item StringHelper.getItemFromEnd returns, keyed by that item's id; with
 * an empty or null list it falls back to the presenter's first load.
 */
package article.ui;

import com.braneza.voguemini.activity.article.CommentListActivity;
import com.braneza.voguemini.bean.CommentListBean;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

import app.message.StringHelper;
import app.model.ApiClient;
import app.model.CommentListPresenter;

public final class CommentLoadMoreListener implements OnLoadMoreListener {
    public final CommentListActivity activity;

    public CommentLoadMoreListener(CommentListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onLoadMore(RefreshLayout refreshLayout) {
        if (activity.commentAdapter.comments != null && activity.commentAdapter.comments.size() > 0) {
            CommentListBean.DataBean lastItem = (CommentListBean.DataBean) StringHelper.getItemFromEnd(activity.commentAdapter.comments, 1);
            CommentListPresenter presenter = activity.presenter;
            String docId = activity.docId;
            String id = lastItem.getId();
            // The document id is set on the presenter before the request, which then hands the
            // CommentListBean response to that presenter under request code 3.
            presenter.docId = docId;
            ApiClient.request(StringHelper.join4("https://comment.magazine.example/ajaxcomment.php?type=appload&cid=158&page=1&did=", docId, "&pagesize=20&comid=", id), presenter, CommentListBean.class, 3);
            return;
        }

        // A null or empty comment list takes this path, so the first load needs no comment id.
        activity.presenter.loadComments(activity.docId);
    }
}
