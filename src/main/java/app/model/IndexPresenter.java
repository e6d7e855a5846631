/*
 * Builds the bottom-bar icon resource lists for the index screen and handles two answers: code 0
 * for the banner, which is stored and cached under "AR_BANNER", and code 1 for the bubble, which
 * is only checked and notified. Each icon list picks its spring festival set or its default set
 * through AccountHelper.isSpringFestival.
 */
package app.model;

import android.content.Context;

import com.braneza.voguemini.R;
import com.braneza.voguemini.activity.IndexActivity;
import com.braneza.voguemini.bean.ArBannerBean;
import com.braneza.voguemini.bean.BubbleBean;
import com.braneza.voguemini.view.BottomBar;

import java.util.ArrayList;

import app.account.AccountHelper;
import player.callback.ErrorCallback;

public final class IndexPresenter extends ApiClient implements ErrorCallback {
    public IndexActivity activity;
    public BottomBar bottomBar;
    public ArBannerBean bannerBean;
    public long lastTime;
    /**
     * Both icon lists must be created before the build methods run, since those methods clear them
     * without a null check.
     */
    public ArrayList iconsNormal;
    public ArrayList iconsTouched;
    public ArrayList iconCache;

    /**
     * The same list is cleared, refilled and returned on every call, so a reference handed out
     * earlier sees the new contents. The order is trend, activity, setting, with the same
     * positions in buildTouchedIcons, so index i pairs the normal and touched drawables of one
     * icon.
     */
    public final ArrayList buildNormalIcons() {
        this.iconsNormal.clear();
        if (AccountHelper.isSpringFestival()) {
            this.iconsNormal.add(Integer.valueOf(R.drawable.trend_icon_spring));
            this.iconsNormal.add(Integer.valueOf(R.drawable.activity_icon));
            this.iconsNormal.add(Integer.valueOf(R.drawable.setting_icon_spring));
            return this.iconsNormal;
        }
        this.iconsNormal.add(Integer.valueOf(R.drawable.trend_icon));
        this.iconsNormal.add(Integer.valueOf(R.drawable.activity_icon));
        this.iconsNormal.add(Integer.valueOf(R.drawable.setting_icon));
        return this.iconsNormal;
    }

    public final ArrayList buildTouchedIcons() {
        this.iconsTouched.clear();
        if (AccountHelper.isSpringFestival()) {
            this.iconsTouched.add(Integer.valueOf(R.drawable.trend_icon_touched_spring));
            this.iconsTouched.add(Integer.valueOf(R.drawable.activity_icon_touched));
            this.iconsTouched.add(Integer.valueOf(R.drawable.setting_icon_touched_spring));
            return this.iconsTouched;
        }
        this.iconsTouched.add(Integer.valueOf(R.drawable.trend_icon_touched));
        this.iconsTouched.add(Integer.valueOf(R.drawable.activity_icon_touched));
        this.iconsTouched.add(Integer.valueOf(R.drawable.setting_icon_touched));
        return this.iconsTouched;
    }

    @Override
    public final void onResult(int requestCode, Object result) {
        if (requestCode != 0) {
            if (requestCode == 1 && checkResult(result, 1, 1, true)) {
                BubbleBean bubbleBean = (BubbleBean) result;
                // The result list is read but discarded, and the bubble bean itself is not kept.
                bubbleBean.getResult();
                notifySuccess(1);
                return;
            }
            return;
        }
        if (checkResult(result, 0, 1, true)) {
            this.bannerBean = (ArBannerBean) result;
            // The result list is read and discarded; the banner is kept whole in bannerBean and in
            // the cache.
            this.bannerBean.getResult();
            saveCache("AR_BANNER", this.bannerBean);
            notifySuccess(0);
        }
    }

    @Override
    public final void onError(Throwable t, int errorCode) {
        // Codes 0 and 1 notify failure and then call handleError; any other code is ignored.
        if (errorCode != 0) {
            if (errorCode != 1) {
                return;
            }
            notifyFailure(1);
            handleError(t);
            return;
        }
        notifyFailure(0);
        handleError(t);
    }

    public IndexPresenter(Context context) {
        super(context);
    }
}
