package app.build;

import config.AppConfig;

/**
 * Build constants sent with passport requests.
 */
public final class BuildInfo {
    /** The app id the passport service knows this app by. */
    public static final String appId = AppConfig.appName;

    private BuildInfo() {
    }
}
