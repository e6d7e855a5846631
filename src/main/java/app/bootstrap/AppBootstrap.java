package app.bootstrap;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.Log;

import com.braneza.voguemini.activity.privacy.PrivacyActivity;
import com.braneza.voguemini.utils.helper.PushManager;
import com.dorlador.self.countlibrary.snowplow.SnowplowCountHelper;
import com.sensorsdata.analytics.android.sdk.SAConfigOptions;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import org.json.JSONObject;

import java.util.Map;

import app.context.ApplicationHolder;
import app.device.EventTracker;
import app.device.SessionManager;
import app.dispatch.ActionDispatcher;
import app.navigation.QuabevikHelper;

/**
 * The privacy consent and what waits for it: the analytics SDKs are started only after the user
 * agreed (at once on agreeing, or at start when agreed before). Also the system bar sizes, the
 * monitor's statistics commits (nothing keeps them), and the base of the app's services and bridge plugins.
 */
public abstract class AppBootstrap {
    private static final String TAG = "AppBootstrap";
    /** Preferences and key under which the privacy version and its agreement are kept. */
    public static final String PREFS = "issue_info";
    public static final String PRIVACY_KEY = "agree_privacy_";
    public static final String SENSORS_SERVER_URL = "https://sensors.example/sa?project=production";

    /** True once the user agreed to the privacy policy. */
    public static volatile boolean privacyAgreed;
    /** True once the SDKs are started. */
    public static boolean sdksStarted;

    /** Reads the stored agreement: the saved privacy version with agreeState true. */
    public static boolean loadPrivacyAgreed(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String json = prefs.getString(PRIVACY_KEY, null);
        if (TextUtils.isEmpty(json)) {
            return false;
        }
        try {
            return new JSONObject(json).optBoolean("agreeState", false);
        } catch (Exception e) {
            Log.w(TAG, "stored privacy state unreadable", e);
            return false;
        }
    }

    /** Starts the SDKs after the consent; does nothing before it. */
    public static void init() {
        initSdks(ApplicationHolder.getApplication());
    }

    public static synchronized void initSdks(Application app) {
        if (!privacyAgreed || sdksStarted || app == null) {
            return;
        }
        EventTracker.init(app);
        SAConfigOptions options = new SAConfigOptions(SENSORS_SERVER_URL);
        options.enableLog(false);
        SensorsDataAPI.startWithConfigOptions(app, options);
        SnowplowCountHelper.getInstance().init(app);
        // The device id (bound for analytics) and the push SDK also wait for the consent.
        SessionManager.getInstance().createUid(app, app.getSharedPreferences(PREFS, Context.MODE_PRIVATE),
                deviceId -> { });
        new ActionDispatcher(PushManager.getInstance(), 0).work();
        // the ad SDK too: without its publish id no banner finds the ad server
        QuabevikHelper.init();
        sdksStarted = true;
    }

    /**
     * True when the privacy agreement is still missing; the consent screen is then opened, and
     * the caller stops.
     */
    public static boolean requirePrivacyAgreement(Context context) {
        if (privacyAgreed) {
            return false;
        }
        if (context != null) {
            Intent intent = new Intent(context, PrivacyActivity.class);
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
        return true;
    }

    public static int getStatusBarHeight() {
        return systemDimen("status_bar_height");
    }

    /** Height of the navigation bar at the bottom of the screen, 0 without one. */
    public static int getBottomInsetHeight() {
        Resources res = Resources.getSystem();
        int shown = res.getIdentifier("config_showNavigationBar", "bool", "android");
        if (shown > 0 && !res.getBoolean(shown)) {
            return 0;
        }
        return systemDimen("navigation_bar_height");
    }

    static int systemDimen(String name) {
        Resources res = Resources.getSystem();
        int id = res.getIdentifier(name, "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    public static void commitStatEventSet(String module, String monitorPoint, Object dimensions,
                                          Object measures, Map extra) {
    }

    public static void commitStatValue(String module, String monitorPoint, Object dimensions,
                                       double value, Map extra) {
    }
}
