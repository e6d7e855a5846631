/*
 * Loads one category's feed page by page and reports each outcome to listeners by request id
 * through notifySuccess and notifyFailure. loadChildContent remembers the category and posts
 * request 0 for page 1. onResult then either replaces the held feed and caches it under a key
 * built from the category id (request 0), or checks whether a later page adds anything before
 * replacing the feed (request 1). pageIndex counts the next page to ask for and only moves on
 * accepted pages; errors go to handleError before the failure is reported.
 */
package app.magazine2;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import app.model.ApiClient;

import com.braneza.voguemini.bean.MagazineChildBean;
import com.braneza.voguemini.view.ToastHelper;

import java.util.HashMap;

import player.callback.ErrorCallback;

/**
 * The presenter that loads one magazine category's feed, page by page.
 * Request 0 loads the first page, request 1 the following ones.
 */
public final class MagazineChildPresenter extends ApiClient implements ErrorCallback {
    /** The hosting activity, used for toasts. */
    public FragmentActivity activity;

    /** The feed loaded for the category. */
    public MagazineChildBean.ResultBean magazineResult;
    /** The category id being loaded (kept for cache naming). */
    public int categoryId;
    /** The next page to request. */
    public int pageIndex;

    public MagazineChildPresenter(Context context) {
        super(context);
    }

    /**
     * Loads the first page of a category's feed.
     *
     * @param categoryId the {@code cid} of the category.
     */
    public final void loadChildContent(int categoryId) {
        // Stored before posting because the response handler builds the cache key from it; a
        // second call before the first response overwrites it.
        this.categoryId = categoryId;
        HashMap<String, String> params = new HashMap<>();
        params.put("cid", categoryId + "");
        params.put("page", "1");
        ApiClient.postRequest("https://api.magazine.example/mini/v3/api/magazine/show/A/", this, params,
                MagazineChildBean.class, 0);
    }

    @Override
    public void onResult(int requestId, Object result) {
        switch (requestId) {
            case 0:
                // reset for a fresh load
                this.pageIndex = 1;
                if (checkResult(result, requestId, 1, true)) {
                    MagazineChildBean childBean = (MagazineChildBean) result;
                    this.magazineResult = null;
                    this.magazineResult = childBean.getResult();
                    // A first page with, say, 10 articles moves pageIndex from 1 to 2, caches the
                    // bean and reports success under request 0.
                    if (this.magazineResult != null && this.magazineResult.getList() != null && this.magazineResult.getList().size() > 0) {
                        this.pageIndex++;
                        saveCache("MAGAZINE CHILD  CONTENT" + this.categoryId, childBean);
                        notifySuccess(requestId);
                        return;
                    }
                    // An empty or missing list reports failure under id 1, the load-more id, yet
                    // still advances the page, caches and reports success for request 0 below.
                    notifyFailure(1);
                    // pageIndex was reset to 1 above, so the toast appears only when the feed's
                    // total page count is exactly 1.
                    if (this.magazineResult != null && this.magazineResult.getTotalPage() == this.pageIndex) {
                        new ToastHelper(this.activity, "没有更多内容");
                        ToastHelper.setCenterGravity();
                        ToastHelper.showToast();
                    }
                    this.pageIndex++;
                    saveCache("MAGAZINE CHILD  CONTENT" + this.categoryId, childBean);
                    notifySuccess(requestId);
                    return;
                }
                notifyFailure(requestId);
                return;
            case 1:
                if (!checkResult(result, requestId, 1, true)) {
                    notifyFailure(requestId);
                    return;
                }
                MagazineChildBean childBean = (MagazineChildBean) result;
                MagazineChildBean.ResultBean resultBean = childBean.getResult();
                // With no feed held yet, the comparison is skipped and the response is taken as
                // is.
                if (this.magazineResult != null) {
                    boolean hasNewPage = false;
                    // A null result or null list leaves hasNewPage false, so the failure path
                    // below runs; an empty held list always counts as new.
                    if (resultBean != null && resultBean.getList() != null) {
                        int sizeOfOld = this.magazineResult.getList() == null ? 0 : this.magazineResult.getList().size();
                        int sizeOfNew = resultBean.getList().size();
                        // a page ending on the same article as the loaded feed brings nothing new
                        hasNewPage = sizeOfOld == 0 || sizeOfNew != 0
                                && ((MagazineChildBean.ResultBean.ListBean) this.magazineResult.getList().get(sizeOfOld - 1)).getAid()
                                != ((MagazineChildBean.ResultBean.ListBean) resultBean.getList().get(sizeOfNew - 1)).getAid();
                    }
                    if (!hasNewPage) {
                        // no more
                        notifyFailure(requestId);
                        // For example, pageIndex 3 with totalPage 3 shows the toast, while a
                        // repeated page before the last one fails without a message.
                        if (this.pageIndex >= this.magazineResult.getTotalPage()) {
                            new ToastHelper(this.activity, "没有更多内容");
                            ToastHelper.setCenterGravity();
                            ToastHelper.showToast();
                        }
                        return;
                    }
                }
                // The new page replaces the held feed instead of appending to it, so the next
                // comparison uses this page's last article.
                this.magazineResult = childBean.getResult();
                // A response with no result bean sends no notification of either kind.
                if (this.magazineResult != null) {
                    this.pageIndex++;
                    notifySuccess(requestId);
                }
                return;
            default:
                return;
        }
    }

    @Override
    public void onError(Throwable t, int requestId) {
        // Request ids other than 0 and 1 only reach handleError and notify no listener.
        handleError(t);
        switch (requestId) {
            case 0:
                notifyFailure(requestId);
                return;
            case 1:
                notifyFailure(requestId);
                return;
            default:
                return;
        }
    }
}
