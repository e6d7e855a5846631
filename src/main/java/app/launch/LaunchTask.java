package app.launch;

import app.passport.PassportManager;

import com.kepler.jd.sdk.JdView;

/**
 * Runs on the shop page's thread when the shop app can't do the login: kind 1 goes on in the web
 * page instead (the page's url, or the home page when there is none).
 */
public final class LaunchTask implements Runnable {
    public final PassportManager owner;
    public final int kind;

    public LaunchTask(PassportManager owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void run() {
        JdView view = (JdView) owner.target;
        if (view == null) {
            return;
        }
        view.m = false;
        if (view.q != null && view.q.length() > 0 && view.v != null) {
            view.v.loadUrl(view.q);
        } else {
            view.g();
        }
    }
}
