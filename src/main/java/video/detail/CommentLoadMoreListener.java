/*
 * Load-more handler for the video comment list. It pages from the id of the last comment held by
 * the activity's commentPresenter and sends a request whose reply the presenter parses as
 * CommentListBean under request code 3. When no comments are loaded yet, it sends nothing and
 * passes the refresh layout to AppNetUtils.finishRefreshing.
 */
package video.detail;

import app.message.StringHelper;
import app.model.ApiClient;
import app.model.VideoCommentModel;

import com.braneza.voguemini.activity.video.VideoDetailActivity;
import com.braneza.voguemini.bean.CommentListBean;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

import ad.sdk.AppNetUtils;

import java.util.ArrayList;

public final class CommentLoadMoreListener implements OnLoadMoreListener {
    public final VideoDetailActivity activity;

    public CommentLoadMoreListener(VideoDetailActivity videoDetailActivity) {
        this.activity = videoDetailActivity;
    }

    @Override
    public final void onLoadMore(RefreshLayout refreshLayout) {
        VideoDetailActivity videoDetailActivity = this.activity;
        VideoCommentModel videoCommentModel = videoDetailActivity.commentPresenter;
        // Null comments, null data and an empty list all fall through to the finish call below,
        // because there is no comment id to page from.
        if (!(videoCommentModel.comments == null || videoCommentModel.comments.getData() == null || videoCommentModel.comments.getData().size() <= 0)) {
            ArrayList<CommentListBean.DataBean> data = videoCommentModel.comments.getData();
            // Appending an empty string turns the article id into a String for the query.
            String articleId = videoDetailActivity.articleId + "";
            // Load the next page after the last comment shown
            String id = ((CommentListBean.DataBean) StringHelper.getItemFromEnd(data, 1)).getId();
            ApiClient.request("https://comment.app.example/ajaxcomment.php?type=appload&cid=158&page=1&did=" + articleId
                    + "&pagesize=20&comid=" + id, videoCommentModel, CommentListBean.class, 3);
            return;
        }
        AppNetUtils.finishRefreshing(videoDetailActivity.refreshLayout);
    }
}
