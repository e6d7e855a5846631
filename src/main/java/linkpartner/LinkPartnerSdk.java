package linkpartner;

import android.app.Application;

import com.alibaba.alibclinkpartner.smartlink.data.MAtrixAppData;

/**
 * The link-partner module: the app it runs in and the partner-app list it knows (with its
 * version). A refresh drops the known list so the next fetch replaces it.
 */
public final class LinkPartnerSdk {
    public static Application application;
    public static MAtrixAppData appData = new MAtrixAppData();
    public static boolean initialized;

    private LinkPartnerSdk() {
    }

    public static synchronized void init(Application app, boolean refresh) {
        application = app;
        if (refresh || appData == null) {
            appData = new MAtrixAppData();
        }
        initialized = true;
    }
}
