package onekey;

/**
 * One-key login state shared by the login pages: the configurator of the authorization page,
 * which also keeps the agreement choices made on it.
 */
public final class OneKeyLoginHelper {
    private static volatile OneKeyLoginHelper instance;

    public Object uiConfig;

    public static OneKeyLoginHelper getInstance() {
        if (instance == null) {
            synchronized (OneKeyLoginHelper.class) {
                if (instance == null) {
                    instance = new OneKeyLoginHelper();
                }
            }
        }
        return instance;
    }

    private OneKeyLoginHelper() {
        // The same configurator the login entry opens the page with, so the choices made there
        // are read here.
        uiConfig = ShanYanLoginHelper.getInstance().uiConfigurator;
    }
}
