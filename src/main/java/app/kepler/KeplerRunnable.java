package app.kepler;

import app.passport.PassportManager;

import com.kepler.jd.sdk.JdView;

/**
 * Runs on the shop page's thread after the shop login: kind 0 reloads the page the login
 * interrupted (the page's redirect url, or the home page when there is none).
 */
public final class KeplerRunnable implements Runnable {
    public final PassportManager loginContext;
    public final int kind;

    public KeplerRunnable(PassportManager loginContext, int kind) {
        this.loginContext = loginContext;
        this.kind = kind;
    }

    @Override
    public void run() {
        JdView view = (JdView) loginContext.target;
        if (view == null) {
            return;
        }
        if (view.q != null && view.q.length() > 0 && view.v != null) {
            view.v.loadUrl(view.q);
        } else {
            view.g();
        }
    }
}
