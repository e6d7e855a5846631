package app.magazine2;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;

import androidx.recyclerview.widget.RecyclerView;

import app.model.ApiClient;
import player.callback.ErrorCallback;

import com.quabevik.main.QuabevikBannerAd;
import com.braneza.voguemini.activity.mgz.MgzBMoreActivity;
import com.braneza.voguemini.adapter.magazineadapter.MgzMoreBAdapter;
import com.braneza.voguemini.bean.MgzBDetailsBean;

import java.util.ArrayList;

/**
 * The presenter that loads the magazine B listing, falling back to the cached one per type.
 */
public final class MgzMorePresenter extends ApiClient implements ErrorCallback {
    /** The magazine recycler. */
    public RecyclerView recyclerView;
    /** The adapter data set. */
    public ArrayList dataList;
    /** The hosting activity. */
    public MgzBMoreActivity activity;
    /** The magazine more adapter. */
    public MgzMoreBAdapter adapter;
    /** The parsed listing. */
    public MgzBDetailsBean bean;
    /** The requested magazine B type (cache key). */
    public int bType;
    /** The banner ad. */
    public QuabevikBannerAd bannerAd;

    /**
     * Binds the listing data to the adapter, with a heading item first and an end item last.
     */
    public final void bindMoreData() {
        ArrayList list = this.dataList;
        list.clear();
        if (this.adapter != null) {
            this.adapter.notifyDataSetChanged();
        }
        // A missing result or an mList with fewer than 1 item leaves the list cleared, with an
        // existing adapter notified of it.
        if (this.bean.getResult() != null) {
            if (this.bean.getResult().getMList() == null || this.bean.getResult().getMList().size() < 1) {
                return;
            }
            // The whole result is one item, so the list becomes [heading, result, end]: three
            // items with types -1, the result's own and 4.
            list.add(this.bean.getResult());

            // add the heading item
            MgzBDetailsBean.ResultBean headItem = new MgzBDetailsBean.ResultBean();
            headItem.setMType(-1);
            String reString = "";
            // Only bTypes 1 to 3 pick a heading name.
            switch (this.bType) {
                case 1:
                    reString = "1491";
                    break;
                case 2:
                    reString = "1492";
                    break;
                case 3:
                    reString = "1493";
                    break;
            }
            headItem.setMName(reString);
            list.add(0, headItem);
            Log.e("insert_ad", "mgzDataList=" + list.toString());

            // add the end item
            MgzBDetailsBean.ResultBean endItem = new MgzBDetailsBean.ResultBean();
            endItem.setMType(4);
            list.add(endItem);
            // The bean is cached per type, e.g. "mgzBData2". The heading and end items are not
            // part of it and are rebuilt on every bind.
            saveCache("mgzBData" + this.bType, this.bean);

            // create/update the adapter
            RecyclerView.Adapter adapter = this.adapter;
            // The first bind creates the adapter over the list itself. Later binds only notify.
            if (adapter == null) {
                MgzMoreBAdapter moreAdapter = new MgzMoreBAdapter();
                moreAdapter.items = list;
                moreAdapter.activity = this.activity;
                moreAdapter.inflater = LayoutInflater.from(moreAdapter.activity);
                this.adapter = moreAdapter;
                this.recyclerView.setAdapter(this.adapter);
            } else {
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onResult(int resultType, Object result) {
        if (resultType == 922177) {
            // A failed check falls back to the cached listing for the same bType. With no cache,
            // nothing is bound.
            if (checkResult(result, 922177, 1, true)) {
                this.bean = (MgzBDetailsBean) result;
                bindMoreData();
            } else {
                MgzBDetailsBean cacheBean = (MgzBDetailsBean) readCache(MgzBDetailsBean.class, "mgzBData" + this.bType);
                this.bean = cacheBean;
                if (cacheBean != null) {
                    bindMoreData();
                }
            }
        }
    }

    @Override
    public void onError(Throwable throwable, int resultType) {
        handleError(throwable);
        // Errors use the same per-type cache fallback for any request id.
        MgzBDetailsBean cacheBean = (MgzBDetailsBean) readCache(MgzBDetailsBean.class, "mgzBData" + this.bType);
        this.bean = cacheBean;
        if (cacheBean != null) {
            bindMoreData();
        }
    }

    public MgzMorePresenter(Context context) {
        super(context);
    }
}
