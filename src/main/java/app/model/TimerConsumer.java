/*
 * One RxJava Consumer serves several timers, and type decides how target and the emitted value are
 * read. Type 0 treats target as a SplashModel's first timer, type 1 as its ad countdown, and any
 * other type treats it as a BannerAdManager with an Integer code. Each branch casts target to its
 * own class, so a type paired with the wrong target throws ClassCastException.
 */
package app.model;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.braneza.voguemini.utils.helper.BannerAdManager;

import io.reactivex.functions.Consumer;

public final class TimerConsumer implements Consumer {

  public final Object target;
    public final int type;

    public TimerConsumer(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public void accept(Object obj) {
        switch (type) {
            case 0:
                Long countdownSeconds = (Long) obj;
                SplashModel model = (SplashModel) target;
                // While an ad is loaded, the first timer does nothing and timerDisposable is kept.
                if ( model.adLoaded) return;
                SplashModel.dispose(model.timerDisposable);
                model.timerDisposable = null;
                // Goes through SplashModel.openNextPage and then clears isShowing.
                model.openNextPage();
                model.isShowing = false;
                break;
            case 1:
                // The emitted value is only logged.
                obj = (Long) obj;
                SplashModel splashModel = (SplashModel) target;
                Log.e("SplashModel", "countAdTime: " + obj);
                SplashModel.dispose(splashModel.adDisposable);
                splashModel.adDisposable = null;
                // Calls the activity directly, without the isFinished check that finishAd makes.
                splashModel.activity.openNextPage();
                splashModel.isShowing = false;
                break;
            default:
                Integer code = (Integer) obj;
                BannerAdManager bannerManager = (BannerAdManager) target;
                Log.e("ReadingAdHelper", "initTrendAd: " + code);
                // Ads load only when the context is an Activity that is neither finishing nor
                // destroyed; otherwise nothing happens.
                if (bannerManager.context != null && (bannerManager.context instanceof Activity)
                        && !((Activity) bannerManager.context).isFinishing()
                        && !((Activity) bannerManager.context).isDestroyed()) {
                    // Code 0 loads "839" and "954"; any other code loads "1521".
                    if (code == 0) {
                        bannerManager.loadAd("839");
                        bannerManager.loadAd("954");
                        break;
                    }
                    bannerManager.loadAd("1521");
                }
                break;
        }
    }
}
