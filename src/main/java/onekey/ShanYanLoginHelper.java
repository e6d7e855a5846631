package onekey;

import login.ui.LoginUiConfigurator;

/**
 * The one-key login entry: opens the authorization page for a login request, styled by its
 * configurator.
 */
public final class ShanYanLoginHelper {
    private static volatile ShanYanLoginHelper instance;

    public Object uiConfigurator = new LoginUiConfigurator();

    public static ShanYanLoginHelper getInstance() {
        if (instance == null) {
            synchronized (ShanYanLoginHelper.class) {
                if (instance == null) {
                    instance = new ShanYanLoginHelper();
                }
            }
        }
        return instance;
    }
}
