package appmonitor.ipc;

import app.model.WebPresenter;

/**
 * UI-thread work of a web page after the login state changed (kind 2): hands the user to the
 * page's script and reloads the page when asked.
 */
public class DialogRunnable implements Runnable {
    public final int kind;
    public final WebPresenter presenter;
    public final boolean reload;

    public DialogRunnable(int kind, WebPresenter presenter, boolean reload) {
        this.kind = kind;
        this.presenter = presenter;
        this.reload = reload;
    }

    @Override
    public void run() {
        if (!presenter.isWebReady()) {
            return;
        }
        presenter.pushUserInfoToJs();
        if (reload) {
            presenter.webView.reload();
        }
    }
}
