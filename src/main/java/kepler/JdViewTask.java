package kepler;

import android.text.TextUtils;
import android.view.View;

import com.kepler.jd.sdk.JdView;

import app.passport.PassportManager;

/**
 * Work posted to the JD page view after the JD login: kind 1 (authorised) opens the page the
 * login was for; kind 0 (no login cookie) opens it without the login. The loading view goes in
 * both cases.
 */
public class JdViewTask implements Runnable {
    public final PassportManager owner;
    public final int kind;

    public JdViewTask(PassportManager owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void run() {
        JdView jdView = (JdView) owner.target;
        if (jdView == null) {
            return;
        }
        if (jdView.E != null) {
            jdView.E.setVisibility(View.INVISIBLE);
        }
        if (kind == 1) {
            jdView.m = true;
        }
        if (!TextUtils.isEmpty(jdView.q)) {
            jdView.v.loadUrl(jdView.q);
        } else {
            jdView.g();
        }
    }
}
