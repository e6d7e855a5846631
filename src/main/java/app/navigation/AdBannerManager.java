/*
 * Loads two banner ads for the video list and, once both are done, puts their ids into the
 * fragment's article list. It then releases the banners that were placed. bind resets the shared
 * static state and creates both banners. releaseAds does nothing until refCount reaches 2, so it
 * depends on code that counts finished banners and fills adIds.
 */
package app.navigation;

import android.content.Context;
import android.util.Log;

import com.quabevik.main.QuabevikBannerAd;
import com.braneza.voguemini.fragment.VideoFragment;
import com.braneza.voguemini.utils.helper.CallbackDispatcher;
import com.braneza.voguemini.utils.helper.CallbackDispatcher2;

import app.crypto.AppHelper;
import app.model.ArticleListModel;

import java.util.ArrayList;

public final class AdBannerManager {

    public Context context;
    /**
     * Ids of the banners to insert; static, so it is shared by every instance and cleared on each
     * bind.
     */
    public static final ArrayList<String> adIds = new ArrayList();
    public AdHost fragmentRef;
    public QuabevikBannerAd firstBanner;
    public QuabevikBannerAd secondBanner;
    /**
     * Number of banners counted as done; releaseAds proceeds only at exactly 2.
     */
    public static int refCount = 0;
    public static AdBannerManager instance;

    public AdBannerManager() {
    }

    public final void bind(AdHost host) {
        refCount = 0;
        if (adIds.size() > 0) {
            adIds.clear();
        }

        // Banner height is 0.54 of the screen width, so a 1080 px wide screen gives 1080 × 0.54 =
        // 583.2, truncated to 583 px.
        this.firstBanner = new QuabevikBannerAd(this.context, AppHelper.getScreenWidth(), (int)((double)AppHelper.getScreenWidth() * 0.54D), "1464");
        this.firstBanner.setAdListener(new CallbackDispatcher(this, 25));
        this.secondBanner = new QuabevikBannerAd(this.context, AppHelper.getScreenWidth(), (int)((double)AppHelper.getScreenWidth() * 0.54D), "1465");
        this.secondBanner.setAdListener(new CallbackDispatcher2(this, 25));
        this.fragmentRef = host;
    }

    /**
     * The host is used as a VideoFragment: its presenter gets the ad ids. The list is redrawn and
     * an ad refresh runs only when insertAds reports a change.
     */
    public final void releaseAds() {
        if (refCount == 2) {
            AdHost host = this.fragmentRef;
            if (host != null) {
                ArrayList ids = adIds;
                VideoFragment fragment = (VideoFragment) host;
                ArticleListModel model = fragment.videoPresenter;
                if (model.insertAds(ids, model.articles)) {
                    fragment.updateList(fragment.videoPresenter.articles, false);
                    AdRefreshManager.getInstance().refresh();
                    Log.e("getDate", "AD  mAdapter change");
                }

                int i = 0;

                // Each id is checked against both slots, so a banner whose id is in adIds has its
                // listener and media callback detached before its resources go.
                while (i < ids.size()) {
                    QuabevikBannerAd banner;
                    if ("1464".equals(ids.get(i))) {
                        banner = this.firstBanner;
                        if (banner != null) {
                            banner.setAdListener(null);
                            banner.setAdMediaPlayerCallback(null);
                            banner.releaseResources();
                        }
                    }

                    if ("1465".equals(ids.get(i))) {
                        banner = this.secondBanner;
                        if (banner != null) {
                            banner.setAdListener(null);
                            banner.setAdMediaPlayerCallback(null);
                            banner.releaseResources();
                        }
                    }

                    ++i;
                }

            }
        }
    }
}
