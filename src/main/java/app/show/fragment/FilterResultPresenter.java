/*
 * Loads filtered shows page by page into a grid and pads the grid once the last page arrives.
 * requestPage builds the request from page and query. onResult merges each reply into shows, which
 * the adapter displays, and advances page for the next call. lastPageReached stops further
 * merging. The refresh layout is told to finish on every reply and on errors.
 */
package app.show.fragment;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.braneza.voguemini.activity.show.FilterResultActivity;
import com.braneza.voguemini.adapter.showadapter.ShowAdapter;
import com.braneza.voguemini.bean.ShowCollectionBean;
import com.braneza.voguemini.view.layout.MgzPrtFrameLayout;

import java.util.ArrayList;

import app.crypto.AppHelper;
import app.model.ApiClient;
import ad.sdk.AppNetUtils;
import player.callback.ErrorCallback;

public final class FilterResultPresenter extends ApiClient implements ErrorCallback {

    public FilterResultActivity activity;

    public RecyclerView recyclerView;

    public ShowCollectionBean.ResultBean result;

    public int spanCount;

    public GridLayoutManager gridLayoutManager;

    public ShowAdapter showAdapter;

    public MgzPrtFrameLayout loadingLayout;

    public boolean lastPageReached;

    public ArrayList shows;

    public String query;

    public int page;

    public int type;

    public FilterResultPresenter(Context context) {
        super(context);
    }

    public void hideLoading() {
        AppNetUtils.finishRefreshing(loadingLayout);
    }

    public void requestPage() {
        String params;
        String api;

        // Only types 1 and 2 send a request. query is appended after &, so it must be a ready
        // parameter string without a leading &.
        switch (type) {
            case 1:
                params = "?page=" + page + "&" + query;
                api = "https://shows.example/interface/mini/brandInfoList";

                request(api + params, this, ShowCollectionBean.class, 922196);
                break;

            case 2:
                params = "?page=" + page + "&" + query;
                api = "https://shows.example/interface/mini/seriesInfoList";

                request(api + params, this, ShowCollectionBean.class, 922197);
                break;
        }
    }

    @Override
    public void onError(Throwable th, int i) {
        handleError(th);
        hideLoading();
    }

    @Override
    public void onResult(int apiType, Object response) {
        AppNetUtils.finishRefreshing(loadingLayout);

        if (checkResult(response, apiType, 1, true)) {
            result = ((ShowCollectionBean) response).getResult();

            if (result == null) {
                hideLoading();
                return;
            }

            // This checks the page that was asked for, before it is overwritten from the reply, so
            // a fresh load from page 1 drops earlier shows.
            if (page == 1) {
                shows.clear();
            }

            if (lastPageReached) {
                return;
            }

            // add shows
            page = result.getPage();
            shows.addAll(result.getList());
            showAdapter.items = shows;
            showAdapter.notifyDataSetChanged();

            if (page > 1) {
                recyclerView.smoothScrollBy(0, AppHelper.dipToPx(activity, 40f));
            }

            // on the last page, pad the grid with end-of-list items
            if (page == result.getTotalPage()) {
                lastPageReached = true;

                int itemCount = shows.size();

                int fillCount = 0;

                // With spanCount 3 and 7 shows the remainder is 1, so 3 - 1 + 1 = 3 end items are
                // added, giving 10. With 6 shows the remainder is 0 and one end item is added.
                if (itemCount % spanCount == 0) {
                    ++fillCount;
                } else {
                    fillCount = spanCount - itemCount % spanCount + 1;
                }

                while (fillCount > 0) {
                    ShowCollectionBean.ResultBean.ListBean endBean = new ShowCollectionBean.ResultBean.ListBean();
                    // End items are marked only by showId -2.
                    endBean.setShowId(-2);

                    shows.add(endBean);

                    --fillCount;
                }

                showAdapter.notifyDataSetChanged();
            }

            ++page;
        } else {
            hideLoading();
        }
    }
}
