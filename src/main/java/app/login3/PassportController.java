package app.login3;

import android.widget.TextView;

import app.bootstrap.AppBootstrap;
import app.config4.AppConstants;
import app.context.ApplicationHolder;
import app.passport.PassportManager;

import listener.ResponseCallback;

import onekey.OneKeyLoginHelper;

import passport.PersonManagerPresenter;
import passport.ProfileUpdateRunnable;

/**
 * Passport state and one passport request:
 * - the shared instance: inflater is the one-key login page configurator (its agreement choices),
 *   context the privacy-policy url and resources the service-agreement url;
 * - a receiver's instance keeps its pending intents in resources;
 * - a gender update: inflater is the profile presenter, context the gender code and resources the
 *   text view that shows it.
 */
public final class PassportController implements ResponseCallback {
    private static volatile PassportController instance;

    public Object inflater;
    public Object context;
    public Object resources;

    public static PassportController getInstance() {
        if (instance == null) {
            synchronized (PassportController.class) {
                if (instance == null) {
                    PassportController controller = new PassportController();
                    controller.inflater = OneKeyLoginHelper.getInstance().uiConfig;
                    controller.context = AppConstants.privacyUrl;
                    controller.resources = AppConstants.serviceAgreementUrl;
                    instance = controller;
                }
            }
        }
        return instance;
    }

    /**
     * True once the user agreed to the privacy policy; otherwise the consent screen is opened and
     * false is returned, so no login starts.
     */
    public boolean checkPrivacy() {
        return !AppBootstrap.requirePrivacyAgreement(ApplicationHolder.getApplication());
    }

    /**
     * Gender update done: the view shows the new gender ("1" 男, "2" 女, else 保密), then the
     * presenter closes its dialog and reports success.
     */
    public void onSuccess(Object result) {
        final PersonManagerPresenter presenter = (PersonManagerPresenter) inflater;
        final TextView view = (TextView) resources;
        final String code = String.valueOf(context);
        presenter.handler.post(new Runnable() {
            @Override
            public void run() {
                if (view != null) {
                    view.setText("1".equals(code) ? "\u7537" : "2".equals(code) ? "\u5973" : "\u4fdd\u5bc6");
                }
            }
        });
        presenter.handler.post(new ProfileUpdateRunnable(new PassportManager(presenter, 0), 0));
    }

    public void onFailure(Object result, String message) {
        PersonManagerPresenter presenter = (PersonManagerPresenter) inflater;
        presenter.handler.post(new ProfileUpdateRunnable(new PassportManager(presenter, 0), 1));
    }
}
