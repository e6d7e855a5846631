package app.model;

import android.content.Context;
import android.util.Log;
import android.widget.RelativeLayout;

import com.quabevik.main.QuabevikBannerAd;
import com.quabevik.main.QuabevikFullAd;
import com.google.gson.Gson;
import com.braneza.voguemini.activity.splash.SplashActivity;
import com.braneza.voguemini.view.floatingAd.FullAdRn;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

public final class SplashModel extends ApiClient {
    public SplashActivity activity;
    public SplashAdListener listener;
    public FullAd fullAd;
    public RelativeLayout container;
    public FullAdRn fullAdView;
    public QuabevikBannerAd banner;
    public Disposable timerDisposable, adTimerDisposable;
    public int waitTime, preparedWaitTime;
    public boolean showing, adLoaded;
    public Gson gson;

    /**
     * Accepts null and already disposed handles, so callers may dispose the same field more than
     * once.
     */
    public static void dispose(Disposable disposable) {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    /**
     * Any pending ad countdown is cancelled first, so only the latest duration applies. The
     * callback runs on the main thread as TimerConsumer type 1, which opens the next page.
     */
    public void countAdTime(int i) {
        dispose(adTimerDisposable);
        Log.e("SplashModel", "countAdTime waitTime: " + i);
        this.adTimerDisposable = Observable.timer(i, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TimerConsumer(this, 1));
    }

    /**
     * Timers are cancelled and the ad's listeners detached before the isFinished check. Cleanup
     * therefore happens even when the activity is finishing, but the next page opens only when it
     * is not.
     */
    public void finishAd() {
        dispose(this.timerDisposable);
        dispose(this.adTimerDisposable);
        this.timerDisposable = null;
        this.adTimerDisposable = null;
        QuabevikFullAd quabevikFullAd = (QuabevikFullAd) this.fullAd;
        if (quabevikFullAd != null) {
            quabevikFullAd.g = null;
            quabevikFullAd.e = null;
        }
        if (isFinished()) {
            return;
        }
        this.activity.openNextPage();
        this.showing = false;
    }

    public SplashModel(Context context) {
        super(context);
    }
}
