package jdtasks;

import android.text.TextUtils;
import android.view.View;

import com.braneza.voguemini.utils.helper.CallbackDispatcher;
import com.kepler.jd.sdk.JdView;

/**
 * Work posted to a JD page view once its check passed (kind 0): the loading view goes and the
 * page (its redirect address, or JD's home) opens.
 */
public class JdViewRunnable implements Runnable {
    public final CallbackDispatcher dispatcher;
    public final int kind;

    public JdViewRunnable(CallbackDispatcher dispatcher, int kind) {
        this.dispatcher = dispatcher;
        this.kind = kind;
    }

    @Override
    public void run() {
        JdView jdView = (JdView) dispatcher.target;
        if (jdView == null) {
            return;
        }
        if (jdView.E != null) {
            jdView.E.setVisibility(View.INVISIBLE);
        }
        if (!TextUtils.isEmpty(jdView.q)) {
            jdView.v.loadUrl(jdView.q);
        } else {
            jdView.g();
        }
    }
}
