package app.magazine2;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;

import androidx.recyclerview.widget.RecyclerView;

import ad.sdk.AppNetUtils;
import app.host.HostActivity;
import app.model.ApiClient;
import player.callback.ErrorCallback;

import com.quabevik.main.QuabevikBannerAd;
import com.braneza.voguemini.adapter.magazineadapter.MagazineForBAdapter;
import com.braneza.voguemini.bean.MgzBean;
import com.braneza.voguemini.view.layout.MgzPrtFrameLayout;

import java.util.ArrayList;

/**
 * The presenter that loads the magazine list, falling back to the cached one.
 */
public final class MagazineBannerPresenter extends ApiClient implements ErrorCallback {
    /** The hosting activity. */
    public HostActivity activity;

    /** The parsed magazine list. */
    public MgzBean bean;
    /** The adapter data set. */
    public ArrayList dataList;
    /** The magazine recycler. */
    public RecyclerView recyclerView;
    /** The magazine adapter. */
    public MagazineForBAdapter adapter;
    /** The type of the placeholder item shown when nothing is cached. */
    public int defaultType;
    /** The type of the item inserted at the top of a loaded list. */
    public int typeId;
    /** The banner ad. */
    public QuabevikBannerAd bannerAd;
    /** The context used for the adapter. */
    public Context context;
    /** The page shown and the page last loaded; they start apart so they never match before a load. */
    public int currentPage;
    public int lastLoadedPage;
    /** The fragment's pull to refresh layout.  */
    public MgzPrtFrameLayout prtLayout;

    public MagazineBannerPresenter(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Binds the cached magazine list, or a single placeholder item when nothing is cached.
     */
    public final void loadBannerData() {
        // Same key that onResult saves the loaded list under.
        MgzBean cacheBean = (MgzBean) this.readCache(MgzBean.class, "MazDataBean");
        // With no cache, one placeholder of defaultType is shown, and the refresh indicator is not
        // finished here.
        if (cacheBean == null) {
            MgzBean.MgzInfoBean nullBean = new MgzBean.MgzInfoBean();
            nullBean.setMType(this.defaultType);
            this.dataList.clear();
            this.dataList.add(nullBean);
            this.refreshAdapter();
            return;
        }
        this.bean = cacheBean;
        // bindBanner requires this.bean to be non-null.
        this.bindBanner();
    }

    /**
     * Binds the loaded magazine list.
     */
    public final void bindBanner() {
        ArrayList arrayList = this.dataList;
        arrayList.clear();
        // A bean without a result leaves the list cleared, the adapter not notified and the
        // refresh not finished.
        if (this.bean.getResult() == null) {
            return;
        }
        // The adapter holds dataList itself, so the list must be refilled in place, not replaced.
        arrayList.addAll(this.bean.getResult());
        this.refreshAdapter();
        AppNetUtils.finishRefreshing(this.prtLayout);
    }

    /**
     * Notifies the adapter if it exists, or creates the adapter and sets it to the recycler.
     */
    public final void refreshAdapter() {
        RecyclerView.Adapter adapter = this.adapter;
        if (adapter == null) {
            ArrayList arrayList = this.dataList;
            Context context = this.context;
            MagazineForBAdapter magazineForBAdapter = new MagazineForBAdapter();
            magazineForBAdapter.items = arrayList;
            magazineForBAdapter.context = context;
            magazineForBAdapter.inflater = LayoutInflater.from(context);
            this.adapter = magazineForBAdapter;
            this.recyclerView.setAdapter(this.adapter);
            return;
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onResult(int requestId, Object result) {
        if (requestId != 922176) {
            return;
        }
        // A response failing the check falls back to the cache.
        if (!checkResult(result, 922176, 1, true)) {
            loadBannerData();
            return;
        }
        this.bean = (MgzBean) result;
        Log.e("mgzBean", "mgzBean=" + this.bean.toString());
        MgzBean loadedBean = this.bean;
        if (loadedBean.getResult() != null) {
            // The typeId item goes in front of the loaded items and is cached with them. A later
            // cache fallback therefore already contains it and adds none.
            MgzBean.MgzInfoBean mgzInfoBean = new MgzBean.MgzInfoBean();
            mgzInfoBean.setMType(this.typeId);
            mgzInfoBean.setMName("1490");
            loadedBean.getResult().add(0, mgzInfoBean);
            saveCache("MazDataBean", loadedBean);
        }
        bindBanner();
    }

    @Override
    public void onError(Throwable t, int requestId) {
        // Only 922176 falls back to the cache. The refresh indicator is finished for any id.
        if (requestId == 922176) {
            loadBannerData();
        }
        AppNetUtils.finishRefreshing(this.prtLayout);
        handleError(t);
    }

}
