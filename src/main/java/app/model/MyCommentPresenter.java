/*
 * Loads the signed-in user's comments from a comment endpoint through hand-built GET URLs and
 * dispatches each response by request id. loadFirstPage sets pageIndex to 1 and sends request 1.
 * loadNextPage sends request 2 with pageIndex, the caller's page size and the last comment id as
 * comid. An accepted page replaces comments rather than extending them, then pageIndex is
 * incremented. Request 2 handling reads commentData, so it needs an earlier request 1 response.
 * Responses for ids 3 and 4 fill titleList, and id 5 confirms a deletion with a toast.
 */
package app.model;

import android.content.Context;
import android.util.Log;

import app.passport.PassportManager;
import com.brilavo.tdframework.base.BaseBean;
import com.braneza.voguemini.activity.setting.MyCommentActivity;
import com.braneza.voguemini.bean.DeleteCommentBean;
import com.braneza.voguemini.bean.MyCommentBean;
import com.braneza.voguemini.bean.MyCommentTitleBean;
import com.braneza.voguemini.view.ToastHelper;
import player.callback.ErrorCallback;

import java.util.List;

public final class MyCommentPresenter extends ApiClient implements ErrorCallback {
    public MyCommentActivity activity;
    /**
     * The last accepted comment response; request 2 handling compares against it.
     */
    public MyCommentBean commentData;
    public List comments;
    /**
     * 1-based page sent by loadNextPage; set to 1 by loadFirstPage and incremented after each
     * accepted page, so it is 2 after the first page.
     */
    public int pageIndex;
    public MyCommentTitleBean titleData;
    public List titleList;
    /**
     * Also the cache key: comments are cached under it as given, titles under it plus "title".
     */
    public String userId;

    @Override // player.callback.ErrorCallback
    public final void onResult(int requestId, Object result) {
        MyCommentActivity act = this.activity;
        // Request 1 is the first page; a null result ends here without any notification.
        if (requestId == 1) {
            if (result != null) {
                // A non-null result of another type is reported as failure 6.
                if (!(result instanceof MyCommentBean)) {
                    notifyFailure(6);
                    return;
                }
                MyCommentBean myCommentBean = (MyCommentBean) result;
                this.commentData = myCommentBean;
                if (myCommentBean.getStatus() == 1) {
                    String ucount = this.commentData.getUcount();
                    if (ucount != null) {
                        // The parsed value is discarded; a non-numeric ucount throws
                        // NumberFormatException here, before anything is cached.
                        Integer.parseInt(ucount);
                    }
                    saveCache(this.userId, this.commentData);
                    this.comments = this.commentData.getData();
                    notifySuccess(1);
                    this.pageIndex++;
                    return;
                }
                // On a status other than 1, error code -2 clears the stored user and shows a
                // login-expired toast. Status 5 is reported as failure 6, and any other status
                // ends without a notification.
                if (result instanceof BaseBean) {
                    BaseBean bean = (BaseBean) result;
                    if (bean.getError_code() == -2) {
                        PassportManager.getInstance().clearUser();
                        new ToastHelper(act, "登录已经过期,请重新登录");
                        ToastHelper.setCenterGravity();
                        ToastHelper.showToast();
                    }
                    if (bean.getStatus() == 5) {
                        notifyFailure(6);
                        return;
                    }
                    return;
                }
                return;
            }
            return;
        }
        if (requestId == 2) {
            Log.e("wo xiang wen za le", "onSuccess: more list");
            if (result != null) {
                // commentData must be non-null here, so a request 2 response needs an earlier
                // request 1 response.
                int lastStatus = this.commentData.getStatus();
                String lastCount = this.commentData.getUcount();
                if (lastCount != null) {
                    Integer.parseInt(lastCount);
                }
                // If the previous response had status 5, the new one is taken as is and reported
                // under id 6, not 2.
                if (lastStatus == 5) {
                    this.commentData = (MyCommentBean) result;
                    this.comments = ((MyCommentBean) result).getData();
                    notifySuccess(6);
                    this.pageIndex++;
                    return;
                }
                MyCommentBean newBean = (MyCommentBean) result;
                int size = this.commentData.getData().size();
                int newSize = 0;
                if (newBean.getData() != null) {
                    newSize = newBean.getData().size();
                }
                // An empty previous page accepts any new page.
                if (size == 0) {
                    this.commentData = newBean;
                    this.comments = newBean.getData();
                    notifySuccess(requestId);
                    this.pageIndex++;
                    return;
                }
                // Compares first-item ids: current first 501 and new first 480 replaces the page;
                // equal ids mean the same page came back, so it falls through to failure 2.
                if (newSize != 0 && ((MyCommentBean.DataBean) this.commentData.getData().get(0)).getId() != ((MyCommentBean.DataBean) newBean.getData().get(0)).getId()) {
                    this.commentData = newBean;
                    this.comments = newBean.getData();
                    notifySuccess(requestId);
                    this.pageIndex++;
                    return;
                }
                // Also reached when the new page has no items, since newSize stays 0.
                notifyFailure(2);
                return;
            }
            return;
        }
        if (requestId == 3) {
            if (checkResult(result, 3, 1, true)) {
                this.titleData = (MyCommentTitleBean) result;
                // For example, userId "42" stores the titles under "42title".
                saveCache(this.userId + "title", this.titleData);
                this.titleList = this.titleData.getResult();
                notifySuccess(3);
                return;
            }
            return;
        }
        if (requestId == 4) {
            // Same as request 3 but without caching.
            if (checkResult(result, 4, 1, true)) {
                MyCommentTitleBean myCommentTitleBean = (MyCommentTitleBean) result;
                this.titleData = myCommentTitleBean;
                this.titleList = myCommentTitleBean.getResult();
                notifySuccess(4);
                return;
            }
            return;
        }
        if (requestId == 5 && checkResult(result, 5, 1, true)) {
            DeleteCommentBean deleteBean = (DeleteCommentBean) result;
            // Only status 1 shows the toast and notifies; any other status ends silently.
            if (deleteBean.getStatus() == 1) {
                new ToastHelper(act, "删除成功 ");
                ToastHelper.setCenterGravity();
                ToastHelper.showToast();
                notifySuccess(5);
            }
        }
    }

    @Override // player.callback.ErrorCallback
    public final void onError(Throwable error, int requestId) {
        // Only request 1 reports a failure to the view; ids 2 to 5 only pass the error to
        // handleError.
        if (requestId == 1) {
            handleError(error);
            notifyFailure(requestId);
        }
        if (requestId == 2) {
            handleError(error);
        }
        if (requestId == 3) {
            handleError(error);
        }
        if (requestId == 4) {
            handleError(error);
        }
        if (requestId == 5) {
            handleError(error);
        }
    }

    public final void loadFirstPage(String userId) {
        this.userId = userId;
        this.pageIndex = 1;
        // First-page URL: type appload, cid 158, page 1, comid 0, pagesize 20; userId is appended
        // as given, without URL encoding.
        StringBuilder url = new StringBuilder(200);
        url.append("https://comment.publisher.example/");
        url.append("ajaxcomment.php");
        url.append("?");
        url.append("type");
        url.append("=");
        url.append("appload");
        url.append("&");
        url.append("cid");
        url.append("=");
        url.append("158");
        url.append("&");
        url.append("page");
        url.append("=");
        url.append("1");
        url.append("&");
        url.append("uid");
        url.append("=");
        url.append(userId);
        url.append("&");
        url.append("comid");
        url.append("=");
        url.append("0");
        url.append("&");
        url.append("pagesize");
        url.append("=");
        url.append("20");
        String newUrl = url.toString();
        request(newUrl, this, MyCommentBean.class, 1);
    }

    public final void loadNextPage(int pagesize, String userId, String lastCommentId) {
        StringBuilder url = new StringBuilder(200);
        url.append("https://comment.publisher.example/");
        url.append("ajaxcomment.php");
        url.append("?");
        url.append("type");
        url.append("=");
        url.append("appload");
        url.append("&");
        url.append("cid");
        url.append("=");
        url.append("158");
        url.append("&");
        url.append("page");
        url.append("=");
        // The page comes from pageIndex, not a parameter, so it follows the count of accepted
        // pages; lastCommentId and pagesize are appended as given.
        url.append(this.pageIndex);
        url.append("&");
        url.append("uid");
        url.append("=");
        url.append(userId);
        url.append("&");
        url.append("comid");
        url.append("=");
        url.append(lastCommentId);
        url.append("&");
        url.append("pagesize");
        url.append("=");
        url.append(pagesize);
        String newUrl = url.toString();
        request(newUrl, this, MyCommentBean.class, 2);
    }

    public MyCommentPresenter(Context context) {
        super(context);
    }
}
