/*
 * Loads the reading feed (category 0, page by page), a focus banner and a floating buoy, and
 * attaches banner ads to feed items. loadData sends request 0. Its response is cached, restarts ad
 * loading once privacy consent is given, sets the adapter's items and advances currentPage.
 * Request 1 appends the next page to adapter.items with a range insert and then tries to attach
 * ads at positions 7 and 8. Request 2 parses and caches the focus data, and request 3 keeps the
 * buoy, reporting success only for buoy status 1. addAdData reads the banners held by adHelper and
 * does nothing until that helper reports loaded.
 */
package app.model;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import app.bootstrap.AppBootstrap;
import app.crypto.AppHelper;
import app.navigation.QuabevikHelper;
import com.quabevik.main.QuabevikBannerAd;
import com.alibaba.fastjson.JSON;
import com.braneza.voguemini.adapter.ReadingAdapter.ReadingNewAdapter;
import com.braneza.voguemini.bean.AdInfoBean;
import com.braneza.voguemini.bean.Article;
import com.braneza.voguemini.bean.CommonBean;
import com.braneza.voguemini.bean.FunFocusBean;
import com.braneza.voguemini.bean.ReadArticleBean;
import com.braneza.voguemini.utils.helper.BannerAdManager;
import com.braneza.voguemini.utils.helper.ErrorLogConsumer;
import com.braneza.voguemini.utils.helper.RetryDelayFunction;
import com.braneza.voguemini.utils.helper.SendFinishAction;
import parser.AlarmCommitter;
import player.callback.ErrorCallback;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public final class ReadingFeedPresenter extends ApiClient implements ErrorCallback {
    public FunFocusBean focusData;
    public ReadingNewAdapter adapter;
    public ReadArticleBean.ResultBean resultData;
    public Context context;
    /**
     * Next page to request; set to 1 by request 0 and advanced after each accepted page until it
     * reaches totalPages.
     */
    public int currentPage;
    public int totalPages;
    /**
     * Set once the last page is accepted; loadData clears it.
     */
    public boolean hasReachedEnd;
    public BannerAdManager adHelper;
    public CommonBean.ResultBean.BuoyBean buoyData;

    /**
     * Attaches a banner to the item at pos: 3 takes banner839, 7 takes banner954, 8 takes
     * banner1521, and any other pos gets no banner. adType is only logged. Nothing happens for an
     * empty list, before adHelper is loaded, when pos is past the end, or when the item already
     * has an ad.
     */
    public final void addAdData(int pos, int adType) {
        androidx.media3.exoplayer.audio.CommonHelper.logValue(adType, "addAdData type: ", "addAdData");
        List items = this.adapter.items;
        if (items != null && items.size() != 0) {
            BannerAdManager adMgr = this.adHelper;
            if (adMgr.loaded) {
                // The item must exist: with 8 items, pos 7 passes (8 >= 8) and pos 8 is skipped (8
                // < 9).
                if (items.size() >= pos + 1) {
                    androidx.media3.exoplayer.audio.CommonHelper.logValue(pos, "addAdData: ", "addAdData");
                    QuabevikBannerAd adView = null;
                    if (pos == 3) {
                        adView = adMgr.banner839;
                    } else if (pos == 7) {
                        adView = adMgr.banner954;
                    } else if (pos == 8) {
                        adView = adMgr.banner1521;
                    }
                    // An item that already holds an ad keeps it, and a null banner leaves the item
                    // unchanged.
                    if (((Article) items.get(pos)).adView == null && adView != null) {
                        Log.e("addAdData", "add List ad: " + pos);
                        Article article = (Article) items.get(pos);
                        article.adView = adView;
                        String adText = adView.getExtInfo();
                        // The ad's extra info is JSON; its alt field becomes the title, or "" when
                        // the text is empty or parses to null.
                        AdInfoBean adInfo = !TextUtils.isEmpty(adText) ? (AdInfoBean) JSON.parseObject(adText, AdInfoBean.class) : null;
                        article.adTitle = adInfo == null ? "" : adInfo.alt;
                        this.adapter.notifyItemChanged(pos);
                    }
                }
            }
        }
    }

    @Override // player.callback.ErrorCallback
    public final void onResult(int requestId, Object result) {
        ReadingNewAdapter adapter = this.adapter;
        if (requestId == 0) {
            // Paging restarts before the response is checked, even if it is then rejected.
            this.currentPage = 1;
            if (checkResult(result, 0, 1, true)) {
                ReadArticleBean bean = (ReadArticleBean) result;
                ReadArticleBean.ResultBean resultObj = bean.getResult();
                this.resultData = resultObj;
                this.totalPages = resultObj.getTotalPage();
                if (this.resultData.getList() != null) {
                    saveCache("ReadingBeanN", bean);
                    Log.e("ReadingAdHelper", "data ok: ");
                    // Ads are reloaded only after privacy consent; the feed itself is shown either
                    // way.
                    if (AppBootstrap.privacyAgreed) {
                        // Drop the previous banners and load them again one after another
                        BannerAdManager adMgr = this.adHelper;
                        adMgr.context = this.context;
                        adMgr.screenWidth = AppHelper.getScreenWidth();
                        adMgr.banner839 = null;
                        adMgr.banner1521 = null;
                        adMgr.banner954 = null;
                        QuabevikHelper.releaseAll();
                        Disposable disposable = adMgr.subscription;
                        // Disposing the previous chain keeps two ad-loading chains from running at
                        // once.
                        if (disposable != null && !disposable.isDisposed()) {
                            adMgr.subscription.dispose();
                            System.out.println("Observable 已终止");
                        }
                        // Each reload gets a fresh counter for RetryDelayFunction. concatMap loads
                        // the entries of adList one after another in order, and results are
                        // handled on the main thread.
                        AtomicInteger counter = new AtomicInteger(0);
                        adMgr.subscription = Observable.fromIterable(adMgr.adList).concatMap(new RetryDelayFunction(adMgr, counter))
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new TimerConsumer(adMgr, 2), new ErrorLogConsumer(0), new SendFinishAction());
                    }
                    adapter.setItems(this.resultData.getList());
                    notifySuccess(requestId);
                    // With totalPages 1 the end is reached after page 1; otherwise currentPage
                    // moves to 2.
                    if (this.currentPage >= this.totalPages) {
                        this.hasReachedEnd = true;
                        return;
                    } else {
                        this.currentPage++;
                        return;
                    }
                }
                return;
            }
            return;
        }
        if (requestId != 1) {
            if (requestId == 2) {
                if (checkResult(result, 0, 2, true)) {
                    // The focus response is parsed from the result's toString() text rather than
                    // cast.
                    FunFocusBean parsed = AlarmCommitter.parse(result.toString());
                    this.focusData = parsed;
                    parsed.getResult();
                    saveCache("ReadBanner", this.focusData);
                    notifySuccess(2);
                    return;
                }
                return;
            }
            if (requestId != 3) {
                return;
            }
            // The buoy is shown only on status 1; a rejected response and any other status both
            // end in notifyFailure.
            if (!checkResult(result, requestId, 1, true)) {
                notifyFailure(requestId);
                return;
            }
            CommonBean common = (CommonBean) result;
            CommonBean.ResultBean commonResult = common.getResult();
            CommonBean.ResultBean.BuoyBean buoy = commonResult.getBuoy();
            this.buoyData = buoy;
            if (buoy.getStatus() == 1) {
                notifySuccess(requestId);
                return;
            } else {
                notifyFailure(requestId);
                return;
            }
        }
        // Request 1 appends the next page; a response arriving after currentPage has passed
        // totalPages is ignored.
        if (checkResult(result, 1, 1, true)) {
            ReadArticleBean.ResultBean nextResult = ((ReadArticleBean) result).getResult();
            this.resultData = nextResult;
            if (this.currentPage <= this.totalPages) {
                List articles = nextResult.getList();
                // The adapter may have no list yet, so an empty one is created before appending.
                if (adapter.items == null) {
                    adapter.items = new ArrayList();
                }
                if (articles != null) {
                    adapter.items.addAll(articles);
                    // The inserted range starts at the old size: 20 existing plus 10 new gives
                    // size 30, start 20, count 10.
                    adapter.notifyItemRangeInserted(adapter.items.size() - articles.size(), articles.size());
                }
                // Only positions 7 and 8 are tried after a page is appended; position 3 is not
                // tried here.
                addAdData(7, 2000);
                addAdData(8, 2000);
                notifySuccess(requestId);
                if (this.currentPage >= this.totalPages) {
                    this.hasReachedEnd = true;
                    return;
                } else {
                    this.currentPage++;
                    return;
                }
            }
        }
    }

    @Override // player.callback.ErrorCallback
    public final void onError(Throwable error, int requestId) {
        // Ids 0, 1 and 2 report the failure and pass the error on; id 3 only reports the failure,
        // and other ids are ignored.
        if (requestId == 0) {
            notifyFailure(0);
            handleError(error);
            return;
        }
        if (requestId == 1) {
            notifyFailure(1);
            handleError(error);
        } else {
            if (requestId != 2) {
                if (requestId != 3) {
                    return;
                }
                notifyFailure(3);
                return;
            }
            notifyFailure(2);
            handleError(error);
        }
    }

    /**
     * Clears the end flag and requests category 0, page 1, as request 0; index is not used.
     */
    public final void loadData(int index) {
        this.hasReachedEnd = false;
        Map<String, String> params = androidx.media3.exoplayer.audio.CommonHelper.mapOf("cid", "0", "page", "1");
        postRequest("https://event.publisher.example/app/v4/api/article", this, params, ReadArticleBean.class, 0);
    }

    public ReadingFeedPresenter(Context context) {
        super(context);
    }
}
