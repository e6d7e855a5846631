/*
 * Loads the show collection, caches it under "show_collection", and may insert a banner ad item
 * into its list before reporting the outcome by API type. Errors and failed checks report failure.
 * A good reply stores the list in items and calls insertBannerItem, then reports success.
 */
package app.show.fragment;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.quabevik.main.QuabevikBannerAd;
import com.braneza.voguemini.activity.show.ShowActivity;
import com.braneza.voguemini.bean.ShowCollectionBean;
import com.braneza.voguemini.view.GD;
import com.braneza.voguemini.view.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

import app.crypto.AppHelper;
import app.model.ApiClient;
import player.callback.ErrorCallback;

public final class ShowCollectionFragment extends ApiClient implements ErrorCallback {

    public ShowActivity activity;

    public RecyclerView recyclerView;

    public GD itemDecoration;

    public QuabevikBannerAd adBanner;

    public ArrayList coverTags;

    public ShowCollectionBean collection;

    public List items;

    public LoadingDialog loadingView;

    public ShowCollectionFragment(Context context) {
        super(context);
    }

    public boolean insertBannerItem() {
        // No banner is added unless cover tags exist and contain "0" and items is set. Otherwise
        // this returns false and leaves the decoration alone.
        if (coverTags == null || coverTags.size() <= 0 || items == null || !coverTags.contains("0")) {
            return false;
        }

        // 列表至少有4项时，在第5个位置插入广告项
        if (items.size() >= 4 && (items.size() == 4
                || !((ShowCollectionBean.ResultBean.ListBean) items.get(4)).getCoverPath().equalsIgnoreCase("0"))) {
            ShowCollectionBean.ResultBean.ListBean adItem = new ShowCollectionBean.ResultBean.ListBean();
            adItem.setCoverPath("0");
            adItem.setShowId(-1);

            items.add(4, adItem);
        }

        // The decoration is rebuilt whenever the tags allow a banner, even if no item was
        // inserted. The old one is removed first so only one stays attached.
        recyclerView.removeItemDecoration(itemDecoration);
        itemDecoration = new GD(AppHelper.dipToPx(activity, 3.0F), -1);
        itemDecoration.excludedPosition = 4;
        itemDecoration.footerCount++;
        itemDecoration.firstRowOffset = 0;
        recyclerView.addItemDecoration(itemDecoration);
        recyclerView.requestLayout();

        return true;
    }

    @Override
    public void onError(Throwable th, int apiType) {
        loadingView.dismiss();
        handleError(th);

        notifyFailure(apiType);
    }

    @Override
    public void onResult(int apiType, Object response) {
        loadingView.dismiss();
        switch (apiType) {
            case 922199:
                if (checkResult(response, 922199, 1, true)) {
                    collection = (ShowCollectionBean) response;

                    saveCache("show_collection", collection);

                    items = collection.getResult().getList();

                    insertBannerItem();
                    notifySuccess(922199);
                    return;
                }
                notifyFailure(922199);
                break;
        }
    }
}
