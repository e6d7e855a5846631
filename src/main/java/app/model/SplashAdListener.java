/*
 * Relays the full-screen ad and media-player callbacks to a SplashModel. Most callbacks end the
 * splash through finishAd. onAdLoaded and onAdFailed also open the given link through SkipHelper.
 * onPrepared sets adLoaded and restarts the ad countdown with timeout. onAdComplete stops both
 * timers, builds the FullAdRn overlay and the full ad's banner in rootLayout, then restarts the
 * countdown with interval.
 */
package app.model;

import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.media3.exoplayer.audio.CommonHelper;

import app.helper.ActionDispatcher;
import app.navigation.SkipHelper;

import com.quabevik.main.AdMediaPlayerCallback;
import com.quabevik.main.QuabevikBannerAd;
import com.quabevik.main.QuabevikFullAd;
import com.quabevik.main.FullAdListener;
import com.braneza.voguemini.bean.AdInfoBean;
import com.braneza.voguemini.view.floatingAd.FullAdRn;
import com.xxx.ads.AdPool;
import com.xxx.device.FileStorage;

public final class SplashAdListener implements FullAdListener, AdMediaPlayerCallback {
    private final SplashModel model;

    public SplashAdListener(SplashModel splashModel) {
        model = splashModel;
    }

    @Override
    public void onCompletion() {
        Log.e("SplashModel", "onCompletion: ");
    }

    @Override
    public void onError() {
        SplashModel splashModel = model;
        // adLoaded is cleared before finishAd, which stops both timers and opens the next page.
        splashModel.adLoaded = false;
        Log.e("SplashModel", "onLoadFail: ");
        splashModel.finishAd();
    }

    @Override
    public void onAdLoaded(String adLink) {
        SplashModel splashModel = model;
        // Once the model is finished the link is not opened.
        if (splashModel.isFinished()) {
            return;
        }
        Log.e("SplashModel", "onClickAd: " + adLink);
        splashModel.finishAd();
        // The splash is finished first, then the link is opened with -1 and the splash activity.
        SkipHelper.openAdLink(-1, adLink, splashModel.activity);
    }

    @Override
    public void onAdProgress(int i) {
        CommonHelper.logValue(i, "onLoadFail: ", "SplashModel");
        // The progress value is only logged; any call ends the splash.
        model.finishAd();
    }

    @Override
    public void onAdPlay() {
        Log.e("SplashModel", "onDismissFullAd");
        model.finishAd();
    }

    @Override
    public void onAdComplete() {
        Log.e("SplashModel", "onReceiveAd: 201");
        SplashModel splashModel = model;
        if (splashModel.isFinished()) {
            return;
        }
        // Both earlier timers are cancelled and nulled before the overlay is built, so neither
        // fires openNextPage while the ad is being set up.
        splashModel.adLoaded = false;
        splashModel.isShowing = false;
        SplashModel.dispose(splashModel.timerDisposable);
        SplashModel.dispose(splashModel.adDisposable);
        splashModel.timerDisposable = null;
        splashModel.adDisposable = null;
        if (!splashModel.isFinished() && splashModel.rootLayout != null) {
            Log.e("SplashModel", "showAd: ");
            splashModel.fullAdView = new FullAdRn(splashModel.context);
            if (!TextUtils.isEmpty("")) {
                AdInfoBean adInfoBean = (AdInfoBean) splashModel.gson.fromJson("",
                        AdInfoBean.class);
                if (TextUtils.isEmpty(adInfoBean.uitype)
                        || "1".equals(adInfoBean.uitype)) {
                    splashModel.fullAdView.setMode(FullAdRn.ACTION.MOVE_UP);
                } else {
                    splashModel.fullAdView.setMode(FullAdRn.ACTION.BUTTON);
                }
            }
            // The banner is added only when isAdValid accepts the current time and the ad's
            // result.
            QuabevikFullAd quabevikFullAd = (QuabevikFullAd) splashModel.splashAd;
            ViewGroup viewGroup = splashModel.rootLayout;
            if (quabevikFullAd.isAdValid(System.currentTimeMillis(), quabevikFullAd.result)) {
                Object obj = quabevikFullAd.result;
                try {
                    // The pool's summed banner interval is the time the full ad stays up.
                    quabevikFullAd.progress = ((AdPool) obj).shownCount;
                    // A shown count of zero or less falls back to 2.
                    if (quabevikFullAd.progress <= 0) {
                        quabevikFullAd.progress = 2;
                    }
                    quabevikFullAd.bannerAd.setBackgroundColor(((AdPool) obj).backgroundColor);
                    ViewGroup.LayoutParams layoutParams =
                            new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT);
                    viewGroup.addView(quabevikFullAd.bannerAd, layoutParams);
                    quabevikFullAd.timing = true;
                    // timing is set before the ad's own runnable starts on a new thread.
                    new Thread(quabevikFullAd).start();
                    quabevikFullAd.bannerAd.reportShow(quabevikFullAd.bannerAd.getFullBanner());
                    if (quabevikFullAd.listener != null) {
                        // The what-0 message and onShowFullAd happen only when the ad has a
                        // listener.
                        Message message = new Message();
                        message.what = 0;
                        quabevikFullAd.handler.sendMessage(message);
                        onShowFullAd();
                    }
                } catch (Exception ignored) {
                }
                // The current millis are stored as text under "sysdata"/"fslast" after every valid
                // ad, whether or not the attachment succeeded.
                FileStorage.instance.saveText("sysdata", "fslast", "" + System.currentTimeMillis());
            }
            FullAdRn fullAdRn = splashModel.fullAdView;
            if (viewGroup != null) {
                int childCount = viewGroup.getChildCount();
                RelativeLayout.LayoutParams layoutParams =
                        new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                                RelativeLayout.LayoutParams.MATCH_PARENT);
                // With two or more children the overlay goes just below the last child; for
                // example, with 3 children it goes in at index 2, so the last child stays on top.
                // Otherwise it is appended.
                if (childCount > 1) {
                    viewGroup.addView(fullAdRn, childCount - 1, layoutParams);
                } else {
                    viewGroup.addView(fullAdRn, layoutParams);
                }
            }
            // bannerAd is taken from the first child only when that child is a QuabevikBannerAd.
            View childAt = splashModel.rootLayout.getChildAt(0);
            if (childAt instanceof QuabevikBannerAd) {
                splashModel.bannerAd = (QuabevikBannerAd) childAt;
            }
            // Overlay actions go to an ActionDispatcher for this model with code 13.
            splashModel.fullAdView.actionListener = new ActionDispatcher(splashModel, 13);
        }
        // The ad countdown restarts with interval whenever the early isFinished check passed, even
        // if container was null.
        splashModel.countAdTime(splashModel.interval);
    }

    /**
     * Only logs; it is called from onAdComplete once the show message is sent.
     */
    public void onShowFullAd() {
        Log.e("SplashModel", "onShowFullAd: ");
    }

    @Override
    public void onAdClose() {
        Log.e("SplashModel", "onAdClose");
        model.finishAd();
    }

    @Override
    public void onAdFailed(String adLink) {
        SplashModel splashModel = model;
        // Unlike onAdLoaded, there is no isFinished check before finishing and opening the link.
        splashModel.finishAd();
        SkipHelper.openAdLink(-1, adLink, splashModel.activity);
    }

    @Override
    public void onPrepared() {
        Log.e("SplashModel", "onPrepared: ");
        SplashModel splashModel = model;
        // Setting adLoaded makes the first timer return early. The ad countdown is replaced by one
        // of timeout seconds.
        splashModel.adLoaded = true;
        splashModel.countAdTime(splashModel.timeout);
    }

    @Override
    public void onStart() {
        Log.e("SplashModel", "onStart: VIDEO is playing");
    }

    @Override
    public void onResume() {
    }
}
