/*
 * Loads a category's articles page by page from a POST endpoint and keeps them in articles for the
 * detail screen. loadArticles sends request 0 (page 1, which replaces the list) when articles is
 * null or empty, and request 1 (currentPage, which is appended) otherwise. refresh always sends
 * request 0 and clears hasReachedEnd. onResult resets paging on request 0, may put a header item
 * in front for three category ids, and caches the response. It appends a request 1 page only when
 * that page ends on a different article id. currentPage holds the next page to request.
 */
package app.model;

import android.content.Context;

import com.braneza.voguemini.activity.article.PartDetailActivity;
import com.braneza.voguemini.bean.Article;
import com.braneza.voguemini.bean.ReadArticleBean;
import com.braneza.voguemini.view.ToastHelper;
import player.callback.ErrorCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ArticleListPresenter extends ApiClient implements ErrorCallback {
    /**
     * The list the screen shows; replaced by each accepted request 0 response and extended by
     * request 1.
     */
    public List articles;
    public PartDetailActivity activity;
    public String categoryUrl;
    /**
     * Next page number for request 1; after page 1 of a three-page category it is 2, and it stops
     * advancing at totalPages.
     */
    public int currentPage;
    /**
     * Set once currentPage reaches totalPages; only refresh clears it, so loadArticles alone never
     * resets it.
     */
    public boolean hasReachedEnd;
    public int totalPages;
    public int categoryId;
    /** Position of the first list item shown (0: the top). */
    public int startIndex;
    public ReadArticleBean.ResultBean resultData;

    @Override // player.callback.ErrorCallback
    public final void onResult(int requestId, Object result) {
        if (requestId == 0) {
            // Paging restarts before the response is checked, so even a rejected first page leaves
            // currentPage at 1.
            this.currentPage = 1;
            if (checkResult(result, 0, 1, true)) {
                ReadArticleBean bean = (ReadArticleBean) result;
                ReadArticleBean.ResultBean resultObj = bean.getResult();
                this.resultData = resultObj;
                this.totalPages = resultObj.getTotalPage();
                List articleList = this.resultData.getList();
                this.articles = articleList;
                // currentPage was just set to 1, so only the null test matters; a null list skips
                // caching, notifying and paging.
                if (articleList != null && this.currentPage == 1) {
                    int cid = this.categoryId;
                    // Only categories 1, 2 and 67 get a header item; for example, categoryId 2
                    // gives categoryUrl "956".
                    if (cid == 67 || cid == 2 || cid == 1) {
                        if (cid != 1) {
                            if (cid != 2) {
                                if (cid != 67) {
                                    this.categoryUrl = "0";
                                } else {
                                    this.categoryUrl = "955";
                                }
                            } else {
                                this.categoryUrl = "956";
                            }
                        } else {
                            this.categoryUrl = "957";
                        }
                        // The header goes in only when the page has more than one article, and at
                        // index 0 so it precedes them all.
                        if (this.articles.size() > 1) {
                            Article item = new Article();
                            // The header is an Article with imgType -2 whose url carries the
                            // category code chosen above.
                            item.setImgType(-2);
                            item.setUrl(this.categoryUrl);
                            this.articles.add(0, item);
                        }
                    }
                    // The cache key includes the category, so for example category 67 is stored
                    // under "ReadArticleBean67".
                    saveCache("ReadArticleBean" + this.categoryId, bean);
                    notifySuccess(requestId);
                    // With totalPages 1 the end is reached at once; with totalPages 3, currentPage
                    // moves on to 2.
                    if (this.currentPage >= this.totalPages) {
                        this.hasReachedEnd = true;
                    } else {
                        this.currentPage++;
                    }
                }
            }
            return;
        }
        if (requestId == 1 && checkResult(result, 1, 1, true)) {
            ReadArticleBean.ResultBean nextResult = ((ReadArticleBean) result).getResult();
            this.resultData = nextResult;
            // articles must already hold a list from request 0, since loadArticles sends request 1
            // only when it is non-empty.
            int lastListSize = this.articles.size();
            int newListSize = nextResult.getList().size();
            // Appends when the list is empty, or when the new page is non-empty and its last id
            // differs from the current last id. Example: current last 120 and new last 95 appends;
            // if both are 120 (the same page again), or the new page is empty, the else branch
            // runs.
            if (lastListSize == 0 || newListSize != 0 && ((Article) this.articles.get(lastListSize - 1)).getId() != ((Article) this.resultData.getList().get(newListSize - 1)).getId()) {
                this.articles.addAll(this.resultData.getList());
                notifySuccess(requestId);
                if (this.currentPage >= this.totalPages) {
                    this.hasReachedEnd = true;
                } else {
                    this.currentPage++;
                }
            } else {
                // The "no more content" toast shows only after the last page was reached;
                // notifyFailure(1) is sent either way.
                if (this.hasReachedEnd) {
                    new ToastHelper(this.activity, "没有更多内容");
                    ToastHelper.setCenterGravity();
                    ToastHelper.showToast();
                }
                notifyFailure(1);
            }
        }
    }

    @Override // player.callback.ErrorCallback
    public final void onError(Throwable error, int requestId) {
        // Both request ids report notifyFailure(0) and pass the error on; any other id is ignored.
        if (requestId == 0) {
            notifyFailure(0);
            handleError(error);
        } else {
            if (requestId != 1) {
                return;
            }
            notifyFailure(0);
            handleError(error);
        }
    }

    public final void loadArticles(int cid) {
        this.categoryId = cid;
        // The first call loads page 1 (request 0); once a list is shown, the list's load-more
        // calls it again for the next page (request 1, appended).
        int requestId = this.articles == null || this.articles.isEmpty() ? 0 : 1;
        Map<String, String> params = new HashMap<>();
        params.put("cid", "" + cid);
        // Request 0 always asks for page 1; request 1 asks for the stored currentPage.
        params.put("page", requestId == 0 ? "1" : "" + this.currentPage);
        postRequest("https://event.publisher.example/app/v4/api/article", this, params, ReadArticleBean.class, requestId);
    }

    public ArticleListPresenter(Context context) {
        super(context);
    }

    /** The pull-down refresh: page 1 of category cid again (request 0), paging from the start. */
    public final void refresh(int cid) {
        this.categoryId = cid;
        // Clearing the end flag lets load-more run again; currentPage itself is reset when the
        // request 0 response arrives.
        this.hasReachedEnd = false;
        Map<String, String> params = new HashMap<>();
        params.put("cid", "" + cid);
        params.put("page", "1");
        postRequest("https://event.publisher.example/app/v4/api/article", this, params, ReadArticleBean.class, 0);
    }
}
