/*
 * Holds the splash-screen state shared with SplashAdListener and TimerConsumer: the activity, the
 * ad views, two RxJava timers and flags. countAdTime replaces adDisposable with a one-shot timer
 * whose type-1 TimerConsumer opens the next page on the main thread. finishAd cancels both timers
 * and detaches the full ad's listener and media callback. It then opens the next page unless the
 * model is finished. timerDisposable is cleared by the type-0 consumer; it isn't started in this
 * class.
 */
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
    public SplashAdListener adListener;
    public SplashAd splashAd;
    public RelativeLayout rootLayout;
    public FullAdRn fullAdView;
    public QuabevikBannerAd bannerAd;
    public Disposable timerDisposable, adDisposable;
    public int interval, timeout;
    public boolean isShowing, adLoaded, enabled;
    public Gson gson;

    /**
     * Accepts null and skips timers that are already disposed, so it can be called twice on the
     * same timer.
     */
    public static void dispose(Disposable disposable) {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    public void countAdTime(int seconds) {
        // Cancelling first keeps at most one ad countdown. For example, onPrepared's timeout timer
        // is replaced when onAdComplete calls this with interval.
        dispose(adDisposable);
        Log.e("SplashModel", "countAdTime interval: " + seconds);
        this.adDisposable = Observable.timer(seconds, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TimerConsumer(this, 1));
    }

    public void openNextPage() {
        activity.openNextPage();
    }

    public void finishAd() {
        dispose(this.timerDisposable);
        dispose(this.adDisposable);
        this.timerDisposable = null;
        this.adDisposable = null;
        // The ad's callbacks are detached even when the model is already finished.
        QuabevikFullAd quabevikFullAd = (QuabevikFullAd) this.splashAd;
        if (quabevikFullAd != null) {
            quabevikFullAd.listener = null;
            quabevikFullAd.mediaCallback = null;
        }
        // Once isFinished reports true, the page switch and the isShowing reset are skipped.
        if (isFinished()) {
            return;
        }
        this.activity.openNextPage();
        this.isShowing = false;
    }

    public SplashModel(Context context) {
        super(context);
    }
}
