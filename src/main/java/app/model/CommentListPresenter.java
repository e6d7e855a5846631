/*
 * Loads the comments for a document id (code 1) and handles answers for code 2 (delete) and code
 * 3. An accepted code 1 list is stored and cached under "COMMENT" plus the document id. When the
 * answer carries error_code -2, the user is cleared, a re-login message is shown and listeners are
 * still notified with success.
 */
package app.model;

import android.content.Context;

import com.brilavo.tdframework.base.BaseBean;
import com.braneza.voguemini.activity.article.CommentListActivity;
import com.braneza.voguemini.bean.CommentListBean;
import com.braneza.voguemini.bean.DeleteCommentBean;
import com.braneza.voguemini.view.ToastHelper;

import app.message.StringHelper;
import app.passport.PassportManager;
import player.callback.ErrorCallback;

public final class CommentListPresenter extends ApiClient implements ErrorCallback {
    /**
     * Used as the toast context when a delete succeeds, so it must be set before a code 2 answer
     * arrives.
     */
    public CommentListActivity activity;
    public CommentListBean commentList;
    public String docId;

    /**
     * docId is stored before the request because onResult builds the cache key from it; the URL
     * asks for page 1 with 20 entries.
     */
    public final void loadComments(String docId) {
        this.docId = docId;
        ApiClient.request(StringHelper.join3("https://comment.magazine-cn.example/ajaxcomment.php?type=appload&cid=158&page=1&did=", docId, "&pagesize=20&comid=0"), this, CommentListBean.class, 1);
    }

    @Override
    public final void onResult(int requestCode, Object result) {
        if (requestCode != 1) {
            if (requestCode != 2) {
                // A code 3 list is stored whatever its status, as long as it is not null.
                if (requestCode == 3 && result != null) {
                    CommentListBean commentListBean = (CommentListBean) result;
                    this.commentList = commentListBean;
                    if (commentListBean.getStatus() != 5) {
                        this.commentList = commentListBean;
                    }
                    notifySuccess(requestCode);
                    return;
                }
                return;
            }
            // A delete counts as done only when checkResult passes and the bean's own status is 1.
            if (checkResult(result, 2, 1, true) && ((DeleteCommentBean) result).getStatus() == 1) {
                new ToastHelper(this.activity, "删除成功 ");
                ToastHelper.setCenterGravity();
                ToastHelper.showToast();
                notifySuccess(2);
                return;
            }
            return;
        }
        if (result == null) {
            return;
        }
        // Only a BaseBean whose error_code is 1 and which is a CommentListBean is kept; status 5
        // or not, it is cached under the same key, e.g. docId "abc" gives "COMMENTabc".
        boolean isBaseBean = result instanceof BaseBean;
        if (isBaseBean) {
            int error_code = ((BaseBean) result).getError_code();
            if (error_code == 1) {
                if (result instanceof CommentListBean) {
                    CommentListBean loadedList = (CommentListBean) result;
                    this.commentList = loadedList;
                    if (loadedList.getStatus() != 5) {
                        this.commentList = (CommentListBean) result;
                        saveCache("COMMENT" + this.docId, this.commentList);
                    } else {
                        saveCache("COMMENT" + this.docId, (CommentListBean) result);
                    }
                    notifySuccess(requestCode);
                    return;
                }
                return;
            }
            // Only error_code -2 reaches the session reset below; any other code is dropped
            // without notification.
            if (error_code != -2) {
                return;
            }
        } else {
            return;
        }
        PassportManager.getInstance().clearUser();
        showMessage("登录已经过期,请重新登录");
        notifySuccess(requestCode);
    }

    @Override
    public final void onError(Throwable t, int errorCode) {
        // Codes 1 and 3 both report failure as code 3; code 2 calls handleError only, with no
        // failure notification.
        if (errorCode != 1) {
            if (errorCode != 2) {
                if (errorCode != 3) {
                    return;
                }
                notifyFailure(3);
                handleError(t);
                return;
            }
            handleError(t);
            return;
        }
        notifyFailure(3);
        handleError(t);
    }

    public CommentListPresenter(Context context) {
        super(context);
    }
}
