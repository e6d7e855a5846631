package app.magazine2;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import ad.sdk.AppNetUtils;
import callback.EmptyCallback;
import app.model.ApiClient;
import player.callback.ErrorCallback;

import com.braneza.voguemini.activity.mgz.MgzDetailedActivity;
import com.braneza.voguemini.adapter.magazineadapter.MgzCatalogAdapter;
import com.braneza.voguemini.bean.CollectBean;
import com.braneza.voguemini.bean.MgzDetailedBean;
import com.braneza.voguemini.fragment.mgz.MgzCoverImageFragment;
import com.braneza.voguemini.fragment.mgz.MgzImageFragment;
import com.braneza.voguemini.fragment.mgz.MgzImageTextFragment;
import com.braneza.voguemini.fragment.mgz.MgzWebFragment;
import com.braneza.voguemini.view.layout.MgzCatalogView;

import java.util.ArrayList;
import java.util.List;

/**
 * The presenter that loads the magazine detail, builds a fragment per article and fills the catalog.
 */
public final class MgzDetailedPresenter extends ApiClient implements ErrorCallback, EmptyCallback {
    /** The hosting activity, used for the finishing checks. */
    public MgzDetailedActivity activity;

    /** The resolved magazine body. */
    public MgzDetailedBean.MgzInfo magazineInfo;
    /** The magazine of the resolved body. */
    public MgzDetailedBean.MgzInfo.MagazineBean magazine;
    /**
     * The bottom blur layout of the catalog view.
     */
    public RelativeLayout container;
    /**
     * The blurred background of the catalog view.
     */
    public View emptyView;
    /**
     * The article list, also the catalog's data.
     */
    public ArrayList articleList;
    public SharedPreferences prefs;
    /**
     * The loaded magazine detail.
     */
    public MgzDetailedBean magazineBean;
    /**
     * The article fragments, one per article.
     */
    public ArrayList fragmentList;
    /**
     * Set from a successful collect response, id 922179.
     */
    public int collectId;
    /**
     * The catalog popup.
     */
    public PopupWindow catalogPopup;
    /**
     * The catalog view.
     */
    public MgzCatalogView catalogView;
    /**
     * The page indexes that get no page number.
     */
    public ArrayList catalogIndexes;
    /**
     * The magazine id, part of the cache key of the loaded detail.
     */
    public int currentPage;


    /**
     * The duration of the bar slide animations.
     */
    public int currentIndex;
    /**
     * Whether the bars are currently shown.
     */
    public boolean catalogVisible;

    public MgzDetailedPresenter(Context context) {
        super(context);
    }


    /**
     * Slides the bars out of the screen and fades the third layout out.
     */
    public final void hideBars(RelativeLayout bottomBar, RelativeLayout titleLayout, RelativeLayout pageLayout) {
        // Nothing happens when the bars are already hidden. bottomBar moves down and titleLayout
        // up by their own heights, e.g. a 120 px bottomBar ends at translationY 120. pageLayout
        // fades out in 100 ms.
        if (this.catalogVisible) {
            float bottomHeight = AppNetUtils.getViewHeight(bottomBar);
            float titleHeight = AppNetUtils.getViewHeight(titleLayout);
            bottomBar.animate().translationY(bottomHeight).setDuration(this.currentIndex).start();
            titleLayout.animate().translationY(-titleHeight).setDuration(this.currentIndex).start();
            pageLayout.animate().alpha(0.0f).setDuration(100L).start();
            this.catalogVisible = false;
        }
    }

    /**
     * Binds a fetched magazine detail: creates a fragment per article, marks the pages without a page
     * number, caches the detail and fills the catalog.
     */
    public final void bindDetailed(MgzDetailedBean bean) {
        // check if the activity is running
        if (this.activity == null || !this.activity.isFinishing()) {

            if (bean != null && bean.getResult() != null) {
                this.magazineInfo = bean.getResult();
                List<MgzDetailedBean.MgzInfo.MgzArticleBean> mgzArticleList = this.magazineInfo.getArticleList();

                // A null article list leaves all state untouched. An empty one still sets magazine
                // and the static type but builds nothing.
                if (mgzArticleList != null) {

                    this.magazine = this.magazineInfo.getMagazine();
                    // This static is shared by every MgzDetailedActivity and is written before the
                    // size check.
                    MgzDetailedActivity.instanceCount = this.magazine.getMType();

                    if (this.magazineInfo.getArticleList().size() > 0) {

                        if (this.articleList == null) {
                            this.articleList = new ArrayList();
                        }
                        // A list whose clear throws is replaced with a fresh one.
                        try {
                            this.articleList.clear();
                        } catch (Exception e) {
                            this.articleList = new ArrayList();
                        }

                        // the first page is always the cover
                        mgzArticleList.get(0).setType(4);
                        // The type was set on the response's own first article, so the cached bean
                        // carries it as well.
                        this.articleList.addAll(this.magazineInfo.getArticleList());
                        // check if the activity is running
                        if (this.activity == null || !this.activity.isFinishing()) {
                            Bundle magBundle;

                            // fragmentList has to exist already. It is cleared in place, so
                            // holders of the same list see the new pages.
                            this.fragmentList.clear();
                            if (this.catalogIndexes != null) {
                                this.catalogIndexes.clear();
                            }

                            // slotIndex advances for every article, including types other than 1
                            // to 4, which add no fragment.
                            int slotIndex = 0;
                            for (MgzDetailedBean.MgzInfo.MgzArticleBean mgzArticleBean : (ArrayList<MgzDetailedBean.MgzInfo.MgzArticleBean>) this.articleList) {
                                // Types 1 to 4 map to web, image-text, image and cover fragments.
                                // The Bundle stays empty, and the data goes in through fields.
                                // Only type 2 receives the whole magazineInfo.
                                switch (mgzArticleBean.getType()) {
                                    case 1:
                                        magBundle = new Bundle();
                                        MgzWebFragment mgzWebFragment = new MgzWebFragment();
                                        mgzWebFragment.setArguments(magBundle);
                                        MgzDetailedBean.MgzInfo.MagazineBean magWebBean = this.magazine;
                                        mgzWebFragment.article = mgzArticleBean;
                                        mgzWebFragment.magazine = magWebBean;
                                        this.fragmentList.add(mgzWebFragment);
                                        break;

                                    case 2:
                                        magBundle = new Bundle();
                                        MgzImageTextFragment mgzImageTextFragment = new MgzImageTextFragment();
                                        mgzImageTextFragment.setArguments(magBundle);
                                        MgzDetailedBean.MgzInfo mgzInfo = this.magazineInfo;
                                        mgzImageTextFragment.mgzInfo = mgzInfo;
                                        MgzDetailedBean.MgzInfo.MagazineBean magImageTextBean = mgzInfo.getMagazine();
                                        mgzImageTextFragment.magazine = magImageTextBean;
                                        mgzImageTextFragment.article = mgzArticleBean;
                                        this.fragmentList.add(mgzImageTextFragment);
                                        break;

                                    case 3:
                                        magBundle = new Bundle();
                                        MgzImageFragment mgzImageFragment = new MgzImageFragment();
                                        mgzImageFragment.setArguments(magBundle);
                                        mgzImageFragment.article = mgzArticleBean;
                                        MgzDetailedBean.MgzInfo.MagazineBean magImageBean = this.magazine;
                                        mgzImageFragment.magazine = magImageBean;
                                        this.fragmentList.add(mgzImageFragment);
                                        break;

                                    case 4:
                                        magBundle = new Bundle();
                                        MgzCoverImageFragment mgzCoverImageFragment = new MgzCoverImageFragment();
                                        mgzCoverImageFragment.setArguments(magBundle);
                                        MgzDetailedBean.MgzInfo.MagazineBean magCoverBean = this.magazine;
                                        mgzCoverImageFragment.magazine = magCoverBean;
                                        mgzCoverImageFragment.article = mgzArticleBean;
                                        this.fragmentList.add(mgzCoverImageFragment);
                                        break;
                                }
                                // check if the activity is running
                                if (this.activity == null || !this.activity.isFinishing()) {
                                    int aid = mgzArticleBean.getAid();
                                    int type = mgzArticleBean.getType();
                                    // This list is created once and cleared before the pages are
                                    // rebuilt, so indexes from an earlier bind are dropped.
                                    if (this.catalogIndexes == null) {

                                        this.catalogIndexes = new ArrayList();
                                    }
                                    // the cover and the special pages get no page number
                                    if (aid == 9999) {
                                        this.catalogIndexes.add(slotIndex);
                                    } else if (aid == 10100001 || type == 4) {
                                        this.catalogIndexes.add(slotIndex);
                                    } else if (aid == 100000002) {
                                        this.catalogIndexes.add(slotIndex);
                                    } else if (aid == 100000003) {
                                        this.catalogIndexes.add(slotIndex);
                                    }
                                }
                                slotIndex++;
                            }
                        }

                        // The bean is cached under the current page, e.g. "mgzArticle_3". This
                        // runs even if the activity started finishing during the loop above.
                        saveCache("mgzArticle_" + this.currentPage, bean);


                        // bind the catalog data
                        MgzCatalogView catalogView = this.catalogView;
                        ArrayList inflowCats = this.articleList;
                        // articleList was filled above, so the adapter branch is the one taken.
                        if (inflowCats == null) {
                            catalogView.getClass();
                        } else {
                            RecyclerView.Adapter catAdap = catalogView.catalogAdapter;
                            // The first bind creates the adapter over articleList itself. Later
                            // binds only notify, because the shared list is refilled in place.
                            if (catAdap == null) {
                                Context context = catalogView.getContext();

                                MgzCatalogAdapter mgzCatalogAdapter = new MgzCatalogAdapter();
                                mgzCatalogAdapter.items = inflowCats;
                                mgzCatalogAdapter.context = context;
                                mgzCatalogAdapter.inflater = LayoutInflater.from(context);
                                catalogView.catalogAdapter = mgzCatalogAdapter;
                                catalogView.catalogRecycler.setAdapter(mgzCatalogAdapter);
                            } else {
                                catAdap.notifyDataSetChanged();
                            }
                        }
                    }
                }
            }
        }
    }


    /**
     * Handles the loaded detail (922178), collect (922179) and 4676 responses.
     *
     * @param resultType the request id.
     * @param result     the parsed response.
     */
    @Override
    public void onResult(int resultType, Object result) {

        // Responses that arrive while the activity is finishing are dropped without any
        // notification. A null activity counts as running.
        if (this.activity == null || !this.activity.isFinishing()) {

            switch (resultType) {
                case 922178:
                    if (!checkResult(result, 922178, 1, true)) {
                        notifyFailure(resultType);
                    } else {
                        this.magazineBean = (MgzDetailedBean) result;
                        // The detail is bound before success is reported, so listeners find the
                        // fragments and the catalog ready.
                        bindDetailed(this.magazineBean);
                        notifySuccess(resultType);
                    }
                    return;
                case 922179:
                    // A collect response failing the check reports nothing, unlike a null bean or
                    // a missing result.
                    if (!checkResult(result, resultType, 1, true)) {
                        return;
                    }
                    CollectBean collectBean = (CollectBean) result;
                    if (collectBean == null) {
                        notifyFailure(resultType);
                    } else {
                        if (collectBean.getCollectRusult() == null) {
                            notifyFailure(resultType);
                            return;
                        }
                        this.collectId = collectBean.getCollectRusult().getCollectId();
                        notifySuccess(resultType);
                        return;
                    }
                    return;

                case 4676:
                    // A failed check on 4676 reports nothing.
                    if (checkResult(result, resultType, 1, true)) {
                        notifySuccess(resultType);
                        return;
                    }
                    return;
                default:
                    return;
            }
        }
    }


    /**
     * On error.
     *
     * @param throwable  the throwable.
     * @param resultType the request id.
     */
    @Override // player.callback.ErrorCallback
    public void onError(Throwable throwable, int resultType) {
        // Errors are dropped silently once the activity is finishing. Otherwise every id reports
        // failure.
        if (this.activity != null && this.activity.isFinishing()) {
            return;
        }
        handleError(throwable);
        notifyFailure(resultType);
    }

}
