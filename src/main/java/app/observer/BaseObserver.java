package app.observer;

import android.util.Log;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Base Rx observer: keeps the subscription, logs errors and ignores completion; subclasses
 * handle the values.
 */
public abstract class BaseObserver implements Observer<Object> {
    public final int type;
    public Disposable disposable;

    public BaseObserver(int type) {
        this.type = type;
    }

    @Override
    public void onSubscribe(Disposable d) {
        this.disposable = d;
    }

    @Override
    public void onError(Throwable e) {
        Log.e("BaseObserver", "onError: " + e);
    }

    @Override
    public void onComplete() {
    }
}
