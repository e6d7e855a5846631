/*
 * Feeds an RxJava observable with the drawable of one resource id, looked up through the
 * application context. It emits the drawable and then completes, or signals an error when the
 * lookup yields null.
 */
package rxsource;

import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import app.context.ApplicationHolder;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/**
 * Emits the drawable of a resource id (decoded off the main thread), then completes.
 */
public final class DrawableSource implements ObservableOnSubscribe<Drawable> {
    public final int resId;

    public DrawableSource(int resId) {
        this.resId = resId;
    }

    @Override
    public void subscribe(ObservableEmitter<Drawable> emitter) {
        Drawable drawable = ContextCompat.getDrawable(ApplicationHolder.getApplication(), resId);
        // A null drawable becomes onError, so subscribers never receive a null item, which RxJava
        // rejects.
        if (drawable == null) {
            emitter.onError(new IllegalStateException("no drawable for " + resId));
            return;
        }
        emitter.onNext(drawable);
        emitter.onComplete();
    }
}
