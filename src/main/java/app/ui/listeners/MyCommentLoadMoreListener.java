package app.ui.listeners;

import app.message.StringHelper;

import com.braneza.voguemini.activity.setting.MyCommentActivity;
import com.braneza.voguemini.bean.MyCommentBean;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

import java.util.ArrayList;

/**
 * Loads the next page of the user's comments, continuing after the last loaded comment.
 */
public final class MyCommentLoadMoreListener implements OnLoadMoreListener {
    public final MyCommentActivity activity;

    public MyCommentLoadMoreListener(MyCommentActivity myCommentActivity) {
        this.activity = myCommentActivity;
    }

    @Override
    public final void onLoadMore(RefreshLayout refreshLayout) {
        MyCommentActivity myCommentActivity = this.activity;
        ArrayList arrayList = myCommentActivity.commentAdapter.comments;
        // A null or empty list means nothing is loaded yet, so loadFirstPage runs instead of
        // paging.
        if (arrayList != null && arrayList.size() > 0) {
            // Requests 20 more comments, passing as the paging key the id of the item
            // getItemFromEnd returns for offset 1.
            myCommentActivity.commentPresenter.loadNextPage(20, myCommentActivity.userId, ((MyCommentBean.DataBean) StringHelper.getItemFromEnd(arrayList, 1)).getId());
            return;
        }
        myCommentActivity.commentPresenter.loadFirstPage(myCommentActivity.userId);
    }
}
