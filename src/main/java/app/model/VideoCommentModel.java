/*
 * Loads a video's comments and deletion results through ApiClient and reports the outcome by
 * request code. loadComments requests page 1 of 20 comments for a did under code 1. onResult
 * treats codes 1 and 3 as comment lists stored in comments, and code 2 as a delete result that
 * shows a toast on videoDetail. Failures of either list code are reported as 3.
 */
package app.model;

import android.content.Context;

import app.message.StringHelper;

import com.braneza.voguemini.activity.video.VideoDetailActivity;
import com.braneza.voguemini.bean.CommentListBean;
import com.braneza.voguemini.bean.DeleteCommentBean;
import com.braneza.voguemini.view.ToastHelper;

import player.callback.ErrorCallback;

/**
 * 视频评论数据模型 - 评论列表加载和删除评论
 */
public final class VideoCommentModel extends ApiClient
        implements ErrorCallback {

    public VideoDetailActivity videoDetail;
    public CommentListBean comments;

    public VideoCommentModel(Context context) {
        super(context);
    }

    public void loadComments(String videoDid) {
        // The did is spliced into the query between fixed cid 158 and page, pagesize and comid
        // values.
        request(StringHelper.join3("https://comment.magazine.example/ajaxcomment.php?type=appload&cid=158&page=1&did=",
                videoDid, "&pagesize=20&comid=0"), this, CommentListBean.class, 1);
    }

    @Override
    public void onResult(int requestCode, Object result) {
        switch (requestCode) {
            case 1: // 评论列表
                // A null result is dropped with no success or failure report.
                if (result != null) {
                    comments = (CommentListBean) result;
                    // Status 5 with null data is reported as code 10. Any other non-null list,
                    // including status 5 with data, is reported as 1.
                    if (comments.getStatus() == 5) {
                        if (comments.getData() == null) {
                            notifySuccess(10);
                        } else {
                            notifySuccess(requestCode);
                        }
                    } else {
                        comments = (CommentListBean) result;
                        notifySuccess(requestCode);
                    }
                }
                break;
            case 2: // 删除评论
                if (checkResult(result, requestCode, 1, true)) {
                    DeleteCommentBean deleteCommentBean = (DeleteCommentBean) result;
                    // Only status 1 shows "删除成功" and reports success; other statuses report
                    // nothing.
                    if (deleteCommentBean.getStatus() == 1) {
                        new ToastHelper(videoDetail, "删除成功 ");
                        ToastHelper.setCenterGravity();
                        ToastHelper.showToast();
                        notifySuccess(requestCode);
                    }
                }
                break;
            case 3: // 评论列表
                if (result != null) {
                    comments = (CommentListBean) result;
                    // For code 3 both branches report success under 3, whatever the status.
                    if (comments.getStatus() == 5) {
                        notifySuccess(requestCode);
                    } else {
                        comments = (CommentListBean) result;
                        notifySuccess(requestCode);
                    }
                }
                break;
        }
    }

    @Override
    public void onError(Throwable error, int requestCode) {
        switch (requestCode) {
            case 1:
                // A code-1 failure is reported as 3, so both list loads fail under code 3.
                notifyFailure(3);
                handleError(error);
                break;
            case 2:
                // A failed delete only goes to handleError; no failure code is reported.
                handleError(error);
                break;
            case 3:
                notifyFailure(3);
                handleError(error);
                break;
        }
    }
}
