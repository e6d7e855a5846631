/*
 * An RxJava-style observer that does one of two things, chosen by kind. Kind 0 hands each value
 * and error to a ResultCallback target. Any other kind treats the target as an IndexActivity,
 * starts the privacy-agreement step on each value, and leaves errors to the base observer.
 */
package app.navigation;

import com.braneza.voguemini.activity.IndexActivity;

import app.bootstrap.AppBootstrap;
import app.observer.BaseObserver;

/**
 * Observer that forwards results to a {@link ResultCallback} (kind 0) or, otherwise,
 * continues start-up of the given activity.
 */
public final class CallbackSubscriber extends BaseObserver {

    public final int kind;
    public final Object target;

    public CallbackSubscriber(Object target, int kind) {
        super(0);
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onNext(Object v) {
        // The target's type must match kind, or the cast throws ClassCastException.
        switch (kind) {
            case 0:
                ResultCallback t = (ResultCallback) this.target;
                t.onResult(v);
                break;
            default:
                IndexActivity a = (IndexActivity) this.target;
                AppBootstrap.requirePrivacyAgreement(a);
                break;
        }
    }

    @Override
    public void onError(Throwable t) {
        switch (kind) {
            case 0:
                ResultCallback cb = (ResultCallback) this.target;
                cb.error(t);
                break;
            default:
                super.onError(t);
                break;
        }
    }
}
