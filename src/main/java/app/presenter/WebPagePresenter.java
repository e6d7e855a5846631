package app.presenter;

import android.content.Context;

import com.braneza.voguemini.view.LoadingDialog;

import app.model.ApiClient;

/**
 * Presenter of a web page screen: shows its loading dialog only while the page can be used.
 */
public abstract class WebPagePresenter extends ApiClient {
    public LoadingDialog loadingDialog;

    public WebPagePresenter(Context context) {
        super(context);
    }

    /** True while the page's web view is attached to a live activity. */
    public abstract boolean isWebReady();
}
