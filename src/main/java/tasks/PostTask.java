package tasks;

import android.view.View;

import com.braneza.voguemini.utils.helper.CallbackDispatcher;
import com.kepler.jd.sdk.JdView;

/**
 * Work posted to a Kepler page view; kind 1 hides its loading view once the page can show.
 */
public final class PostTask implements Runnable {
    public final CallbackDispatcher dispatcher;
    public final int kind;

    public PostTask(CallbackDispatcher dispatcher, int kind) {
        this.dispatcher = dispatcher;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind != 1) {
            return;
        }
        JdView jdView = (JdView) dispatcher.target;
        View loading = jdView.E;
        if (loading != null && loading.isShown()) {
            loading.setVisibility(View.INVISIBLE);
        }
    }
}
