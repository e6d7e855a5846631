package app.model;

import android.content.Context;
import android.util.Log;

import com.quabevik.main.QuabevikFullAd;

public final class SplashAd extends QuabevikFullAd {
    // Keeps the ad alive; the real release runs through releaseAd().
    @Override
    public final synchronized void releaseBannerAd() {
        Log.e("SplashModel", "release: ========no work====>");
    }

    /**
     * The only path to the base release, because releaseBannerAd() is overridden to do nothing.
     */
    public final synchronized void releaseAd() {
        super.releaseBannerAd();
    }

    public SplashAd(Context context) {
        super(context);
    }
}
