package jd;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.braneza.voguemini.utils.helper.ShopHelper;
import com.braneza.voguemini.utils.helper.ShopLinkRouter;
import com.kepler.jd.sdk.bean.KeplerAttachParameter;

import app.baichuan.ConfigManager;
import device.DeviceInfo2;

/**
 * Opening JD pages. The JD Kepler SDK can't run here, so a JD page opens as a plain link
 * (the system's choice of app or browser), and the waiting screen is closed first.
 */
public final class AnalyticsTracker {
    /** Status given to the open listener when the page was handed to the system. */
    public static final int STATUS_OPENED_AS_LINK = 3;

    private AnalyticsTracker() {
    }

    public static void openKepler(String url, KeplerAttachParameter param, Context context, DeviceInfo2 listener) {
        openAsLink(context, url);
        if (listener != null && context instanceof Activity && url != null) {
            listener.onStatus(STATUS_OPENED_AS_LINK, url);
        }
    }

    public static void startJd(Application application, ConfigManager request) {
        ShopHelper.closeIfActivity(request.context);
        openAsLink(request.context, request.url);
    }

    private static void openAsLink(Context context, String url) {
        if (context instanceof Activity && url != null) {
            ShopLinkRouter.openExternalUri((Activity) context, url);
        }
    }
}
