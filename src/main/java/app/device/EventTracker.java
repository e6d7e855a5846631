package app.device;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import com.dorlador.self.countlibrary.snowplow.SnowplowCountHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import org.json.JSONObject;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Hands the app's analytics events to the SDKs: the Sensors payload of an event (event, or an
 * extra that is no text) to SensorsData, the event itself (its event name or action, label and
 * page) to Snowplow through SnowplowCountHelper, and a page end, timed from its page start (or a
 * page name shown alone), as a Snowplow page end. Events tracked before the analytics
 * are started (device id bound after the privacy consent) wait in pendingEvents.
 */
public final class EventTracker {
    private static final String TAG = "EventTracker";

    /** The application context, set at start. */
    public static Context context;
    /** The app's version name. */
    public static String version = "";
    /** The channel the app was downloaded from. */
    public static String downloadChannel = "";
    /** True once the analytics are started; SessionManager then sends pendingEvents. */
    public static volatile boolean started;
    public static final ArrayList<TrackEvent> pendingEvents = new ArrayList<>();
    /** Start times (elapsed ms) of the pages being shown, by page name. */
    public static final HashMap<String, Long> pageStarts = new HashMap<>();

    private EventTracker() {
    }

    /** Sets the context and reads the app's version. */
    public static void init(Context appContext) {
        context = appContext.getApplicationContext();
        try {
            version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            Log.w(TAG, "no version", e);
        }
    }

    public static void track(TrackEvent event) {
        if (event == null) {
            return;
        }
        if (!started) {
            synchronized (pendingEvents) {
                if (!started) {
                    pendingEvents.add(event);
                    return;
                }
            }
        }
        send(event);
    }

    static void send(TrackEvent event) {
        String name = first(event.eventName, event.name, event.event_title, event.object, event.action,
                event.subAction);
        // A page name with no event name or action is a page view starting.
        String pageStart = !TextUtils.isEmpty(event.pageStart) ? event.pageStart
                : TextUtils.isEmpty(name) ? event.pageName : null;
        if (!TextUtils.isEmpty(pageStart)) {
            synchronized (pageStarts) {
                pageStarts.put(pageStart, SystemClock.elapsedRealtime());
            }
        }
        if (!TextUtils.isEmpty(event.pageEnd)) {
            Long start;
            synchronized (pageStarts) {
                start = pageStarts.remove(event.pageEnd);
            }
            if (start != null) {
                float seconds = (SystemClock.elapsedRealtime() - start) / 1000f;
                SnowplowCountHelper.getInstance().trackPageEnd(seconds, null);
            }
        }
        Object extra = event.extra instanceof CharSequence ? event.extra.toString() : null;
        if (!TextUtils.isEmpty(name)) {
            String label = first(event.label, event.elementName, event.element, event.source, event.title,
                    event.content, event.description, event.detail, event.path, event.url, event.target,
                    event.metric, (String) extra, event.value);
            String property = first(event.page, event.channel, event.pageName, event.category, event.moduleName);
            SnowplowCountHelper.getInstance().track(SnowplowCountHelper.createEvent(name, label, property));
        }
        Object payload = event.analytics != null ? event.analytics
                : event.event != null && !(event.event instanceof CharSequence) ? event.event
                : extra == null ? event.extra : null;
        if (payload != null) {
            String sensorsName = stringMember(payload, "eventName", "event", "name");
            if (!TextUtils.isEmpty(sensorsName)) {
                SensorsDataAPI.sharedInstance().track(sensorsName, jsonMember(payload, "properties", "params"));
            }
        }
    }

    /** The first non-empty text of texts; null when none. */
    static String first(String... texts) {
        for (String t : texts) {
            if (!TextUtils.isEmpty(t)) {
                return t;
            }
        }
        return null;
    }

    /** The first String field or getter of the payload among names. */
    static String stringMember(Object o, String... names) {
        for (String n : names) {
            Object v = member(o, n);
            if (v instanceof String) {
                return (String) v;
            }
        }
        return null;
    }

    /** The first JSONObject or Map member of the payload among names, as JSON. */
    static JSONObject jsonMember(Object o, String... names) {
        for (String n : names) {
            Object v = getter(o, n);
            if (v == null) {
                v = member(o, n);
            }
            if (v instanceof JSONObject) {
                return (JSONObject) v;
            }
            if (v instanceof Map) {
                return new JSONObject((Map) v);
            }
        }
        return new JSONObject();
    }

    /** The public field of that name, else its getter's value; null when neither exists. */
    static Object member(Object o, String name) {
        try {
            Field f = o.getClass().getField(name);
            return f.get(o);
        } catch (Exception ignored) {
            // no such public field; try the getter
        }
        return getter(o, name);
    }

    static Object getter(Object o, String name) {
        try {
            Method m = o.getClass().getMethod("get" + Character.toUpperCase(name.charAt(0)) + name.substring(1));
            return m.invoke(o);
        } catch (Exception e) {
            return null;
        }
    }
}
