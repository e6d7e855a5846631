package startup;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import app.bootstrap.AppBootstrap;
import app.context.ApplicationHolder;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/**
 * Work the splash screen starts off the main thread. Kind 0 sets up the page/event analytics
 * through the consent gate (AppBootstrap.initSdks: nothing before the agreement, then once), then
 * reports done.
 */
public final class BackgroundInitSource implements ObservableOnSubscribe<Object> {
    public final int kind;

    public BackgroundInitSource(int kind) {
        this.kind = kind;
    }

    @Override
    public void subscribe(ObservableEmitter<Object> emitter) {
        try {
            if (kind == 0) {
                Application application = ApplicationHolder.getApplication();
                if (application != null) {
                    // the analytics set-up observes the app's lifecycle, which only the main thread may do
                    new Handler(Looper.getMainLooper()).post(() -> AppBootstrap.initSdks(application));
                }
            }
            emitter.onNext(Boolean.TRUE);
            emitter.onComplete();
        } catch (Throwable e) {
            emitter.onError(e);
        }
    }
}
