/*
 * Loads and pages the channel-1000 article list through ApiClient and splices two ad placeholder
 * articles into it. loadArticles posts the first page under request code 0. onResult then caches
 * the response, inserts the ads and moves page on; under code 1 it appends a further page.
 * loadCachedArticles fills the same fields from the cached copy instead of the network. insertAds
 * and visibleAdPosition both read firstAdIndex and secondAdIndex, which start at 0 until a caller
 * sets them.
 */
package app.model;

import android.content.Context;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.media3.exoplayer.audio.CommonHelper;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.navigation.AdBannerManager;

import com.quabevik.main.QuabevikBannerAd;
import com.braneza.voguemini.bean.Article;
import com.braneza.voguemini.bean.ReadArticleBean;
import com.braneza.voguemini.view.ToastHelper;

import java.util.ArrayList;
import java.util.List;

import player.callback.ErrorCallback;

/**
 * 文章列表数据模型 - 文章列表加载、广告插入
 */
public final class ArticleListModel extends ApiClient
        implements ErrorCallback {

    public RelativeLayout adContainer;
    /**
     * Result part of the last parsed response; totalPages and articles are read from it.
     */
    public ReadArticleBean.ResultBean readResult;
    public FragmentActivity activity;

    public int channelId;
    /**
     * After a successful load this holds the next page to ask for, unless noMore was set instead.
     */
    public int page;
    public int totalPages;
    public boolean noMore;
    /** Set by the video tab: its channel (4), the first page number and a running count. */
    public int channel;
    public int firstPage;
    public int count;

    /**
     * Holds the loaded articles; insertAds adds placeholders to this same list and load-more
     * appends to it.
     */
    public List articles;

    /**
     * List index for the "1464" placeholder. The same index is checked against the visible range
     * in visibleAdPosition.
     */
    public int firstAdIndex;
    public int secondAdIndex;

    public ArticleListModel(Context context) {
        super(context);
    }

    /** 在文章列表中插入广告位 */
    public final boolean insertAds(ArrayList adIds, List items) {
        // Below two references nothing is inserted and the list is left as it was.
        if (AdBannerManager.refCount < 2) return false;
        boolean inserted = false;
        // The "1464" placeholder goes before the item at firstAdIndex only if the list reaches
        // past that index and that item's imgType isn't 4. For example, with firstAdIndex 3 and 5
        // items it becomes item 3 and the list grows to 6.
        if (adIds.contains("1464")) {
            if (items.size() > firstAdIndex && ((Article) items.get(firstAdIndex)).getImgType() != 4) {
                items.add(firstAdIndex, createArticle("1464"));
                inserted = true;
            }
        }
        // This runs after the first insertion, so secondAdIndex counts positions in the list that
        // may already hold the "1464" placeholder.
        if (adIds.contains("1465")) {
            if (items.size() > secondAdIndex) {
                if (((Article) items.get(secondAdIndex)).getImgType() != 4) {
                    items.add(secondAdIndex, createArticle("1465"));
                    return true;
                }
                return inserted;
            }
        }
        return inserted;
    }

    /** 创建广告占位文章 */
    public static Article createArticle(String positionId) {
        // Placeholders are told apart by imgType: -2 for "1464", -5 for "1465", left unset for any
        // other id. The position id is kept in url.
        Article article = new Article();
        if (positionId.equalsIgnoreCase("1464")) {
            article.setImgType(-2);
        }
        if (positionId.equalsIgnoreCase("1465")) {
            article.setImgType(-5);
        }
        article.setUrl(positionId);
        return article;
    }

    /** 加载文章列表 */
    public final void loadArticles(int channelId) {
        // The request always asks for cid 1000, page 1, under code 0. noMore is cleared so paging
        // starts over.
        this.channelId = 1000;
        noMore = false;
        postRequest("https://event.magazine.example/app/v4/api/article", this,
                CommonHelper.mapOf("cid", "1000", "page", "1"), ReadArticleBean.class, 0);
    }

    /** 从缓存加载文章列表 */
    public final void loadCachedArticles() {
        // The cache key is "ReadArticleBean1000", the key onResult writes when channelId is 1000.
        // readCache is called twice: once to test and once to use.
        if (readCache(ReadArticleBean.class, "ReadArticleBean" + 1000) != null) {
            articles = (readResult = ((ReadArticleBean) readCache(ReadArticleBean.class,
                    "ReadArticleBean" + 1000)).getResult()).getList();
            // page ends as the next page to load. With totalPages 3 it becomes 2; with totalPages
            // 1 noMore is set and page stays 1.
            page = 1;
            totalPages = readResult.getTotalPage();
            notifyCacheResult(0, true);
            if (page >= totalPages) {
                noMore = true;
                return;
            } else {
                page++;
                return;
            }
        }
        // A missing cache is still reported, with false, so the caller can go on to the network
        // load.
        notifyCacheResult(0, false);
    }

    /** 获取当前可见区域中的广告位 */
    public final String visibleAdPosition(QuabevikBannerAd firstAdBanner,
                                   QuabevikBannerAd secondAdBanner,
                                   LinearLayoutManager layoutManager) {
        // Returns "" when no ad slot is on screen. When both slots are visible the "1465" check
        // runs second and wins.
        String position = "";
        int firstVisible = layoutManager.findFirstVisibleItemPosition();
        int lastVisible = layoutManager.findLastVisibleItemPosition();
        if (firstAdBanner != null
                && firstVisible <= firstAdIndex
                && lastVisible >= firstAdIndex) {
            position = "1464";
        }
        if (secondAdBanner != null
                && firstAdBanner != null
                && firstVisible <= secondAdIndex
                && lastVisible >= secondAdIndex) {
            position = "1465";
        }
        // When only the second banner exists, "1465" is returned if the item just before
        // secondAdIndex is visible. For example, secondAdIndex 8 with items 5..9 visible checks
        // item 7 and returns "1465".
        return (firstAdBanner != null || secondAdBanner == null
                || firstVisible > (secondAdIndex - 1)
                || lastVisible < (secondAdIndex - 1))
                ? position : "1465";
    }

    @Override
    public void onResult(int requestCode, Object result) {
        switch (requestCode) {
            case 0:
                // page is reset to 1 before the checks, so the page == 1 test below holds whenever
                // articles is non-null.
                this.page = 1;
                if (checkResult(result, requestCode, 1, true)) {
                    readResult = ((ReadArticleBean) result).getResult();
                    totalPages = readResult.getTotalPage();
                    articles = readResult.getList();
                    if (articles != null && this.page == 1) {
                        saveCache("ReadArticleBean" + channelId, (ReadArticleBean) result);
                        // Placeholders are added only for channel 1000, after the response has
                        // been handed to saveCache.
                        if (channelId == 1000) {
                            insertAds(AdBannerManager.adIds, articles);
                        }
                        notifySuccess(requestCode);
                        // With totalPages 1 noMore is set; otherwise page goes to 2 for the next
                        // load-more.
                        if (page >= totalPages) {
                            noMore = true;
                        } else {
                            page++;
                        }
                    }
                }
                break;
            case 1:
                if (checkResult(result, requestCode, 1, true)) {
                    readResult = ((ReadArticleBean) result).getResult();
                    // A new page is appended when the current list is empty, or when the new page
                    // is non-empty and its last id differs from the current last item's id. An
                    // empty page, or one ending on the same id, counts as nothing new.
                    int existingSize = articles.size();
                    int newSize = readResult.getList().size();
                    boolean newSizeNonZero = newSize != 0;
                    int lastItemIdx = existingSize - 1;
                    if (existingSize == 0
                            || (newSizeNonZero && ((Article) articles.get(lastItemIdx)).getId()
                                    != ((Article) readResult.getList().get(newSize - 1))
                                    .getId())) {
                        articles.addAll(readResult.getList());
                        notifySuccess(requestCode);
                        if (page >= totalPages) {
                            noMore = true;
                        } else {
                            page++;
                        }
                    } else {
                        // The "no more content" toast appears only if noMore was already set.
                        // Failure code 1 is reported either way.
                        if (noMore) {
                            new ToastHelper(activity, "没有更多内容");
                            ToastHelper.setCenterGravity();
                            ToastHelper.showToast();
                        }
                        notifyFailure(1);
                    }
                }
                break;
        }
    }

    @Override
    public void onError(Throwable error, int requestCode) {
        // Failures of the first load are reported as code 0 and of load-more as code 1.
        if (requestCode == 0) {
            notifyFailure(0);
            handleError(error);
        } else {
            // Codes other than 0 and 1 are dropped without any notification.
            if (requestCode != 1) {
                return;
            }
            notifyFailure(1);
            handleError(error);
        }
    }
}
