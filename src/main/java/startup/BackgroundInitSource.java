package startup;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.dorlador.self.countlibrary.snowplow.SnowplowCountHelper;

import app.context.ApplicationHolder;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/**
 * Work the splash screen starts off the main thread. Kind 0 sets up the page/event analytics
 * (once per process), then reports done.
 */
public final class BackgroundInitSource implements ObservableOnSubscribe<Object> {
    private static volatile boolean analyticsReady;

    public final int kind;

    public BackgroundInitSource(int kind) {
        this.kind = kind;
    }

    @Override
    public void subscribe(ObservableEmitter<Object> emitter) {
        try {
            if (kind == 0) {
                Application application = ApplicationHolder.getApplication();
                synchronized (BackgroundInitSource.class) {
                    if (application != null && !analyticsReady) {
                        // the analytics set-up observes the app's lifecycle, which only the main thread may do
                        new Handler(Looper.getMainLooper()).post(() -> SnowplowCountHelper.getInstance().init(application));
                        analyticsReady = true;
                    }
                }
            }
            emitter.onNext(Boolean.TRUE);
            emitter.onComplete();
        } catch (Throwable e) {
            emitter.onError(e);
        }
    }
}
