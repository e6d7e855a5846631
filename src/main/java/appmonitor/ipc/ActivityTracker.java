package appmonitor.ipc;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Message;
import android.util.Log;

import app.eventbus.EventSubscribe;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusException;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.SubscriberMethod;
import org.greenrobot.eventbus.meta.SubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;

import java.io.Closeable;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import kotlin.time.DurationUnit;

/**
 * The app's event bus (the greenrobot default bus, with an index that also hands it the
 * {@link EventSubscribe} methods) and the app-wide message codes posted on it as
 * {@link Message#what}: 21 login ok, 22 mail sent, 14, -2222 avatar, -3333 name, -4444 bind push
 * alias, -5555 logged out, 1015 privacy agreed, ... Also the AppMonitor delegate state.
 */
public final class ActivityTracker {
    private static final String TAG = "ActivityTracker";

    private static volatile EventBus bus;

    // AppMonitor delegate state
    public static Application application;
    public static boolean initialized;
    public static boolean debugSampling;

    private ActivityTracker() {
    }

    /** The one bus of the app; installs it as the greenrobot default on first use. */
    public static EventBus bus() {
        if (bus == null) {
            synchronized (ActivityTracker.class) {
                if (bus == null) {
                    EventBus created;
                    try {
                        created = EventBus.builder().addIndex(new SubscriberIndex()).installDefaultEventBus();
                    } catch (EventBusException e) {
                        // The default bus was made before; it still finds @Subscribe methods.
                        Log.w(TAG, "default bus already installed", e);
                        created = EventBus.getDefault();
                    }
                    bus = created;
                }
            }
        }
        return bus;
    }

    /** Registers a screen; one with no subscriber methods, or registered before, is skipped. */
    public static void register(Object subscriber) {
        if (subscriber == null || !hasSubscriberMethods(subscriber.getClass())) {
            return;
        }
        EventBus b = bus();
        if (!b.isRegistered(subscriber)) {
            b.register(subscriber);
        }
    }

    public static void unregister(Object subscriber) {
        if (subscriber != null && bus().isRegistered(subscriber)) {
            bus().unregister(subscriber);
        }
    }

    /** The callers' other names for posting a message code (with its payload). */
    public static void sendEvent(int what) {
        post(what, null);
    }

    public static void sendEvent(int what, Object obj) {
        post(what, obj);
    }

    public static void postEvent(int what) {
        post(what, null);
    }

    public static void record(int what) {
        post(what, null);
    }

    public static void track(int what) {
        post(what, null);
    }

    public static void dispatch(int what, Object obj) {
        post(what, obj);
    }

    public static void send(int what) {
        post(what, null);
    }

    public static void send(int what, Object obj) {
        post(what, obj);
    }

    /** Posts an event object. */
    public static void post(Object event) {
        bus().post(event);
    }

    /** Posts a message code. */
    public static void post(int what) {
        post(what, null);
    }

    /** Posts a message code with its payload. */
    public static void post(int what, Object obj) {
        Message message = new Message();
        message.what = what;
        message.obj = obj;
        bus().post(message);
    }

    /** The login source id (18: campaign) and tracking-only clicks: nothing reads them. */
    public static void setActivityId(int id) {
    }

    public static void trackClick() {
    }

    public static boolean isOnline(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static long convertDurationUnit(long value, DurationUnit sourceUnit, DurationUnit targetUnit) {
        TimeUnit source = TimeUnit.valueOf(sourceUnit.name());
        TimeUnit target = TimeUnit.valueOf(targetUnit.name());
        return target.convert(value, source);
    }

    /** Closes a finished response (and its request, when closeable); null is allowed. */
    public static void releaseResponse(Object response, Object request) {
        closeQuietly(response);
        closeQuietly(request);
    }

    private static void closeQuietly(Object o) {
        if (o instanceof Closeable) {
            try {
                ((Closeable) o).close();
            } catch (Exception e) {
                Log.w(TAG, "close failed", e);
            }
        }
    }

    // AppMonitor delegate: intervals and statistics are not kept, nothing reads them.

    public static void applyInterval(Object monitorType, int interval) {
    }

    public static void recordStatistic(String module, String monitorPoint, Object measureSet,
                                       Object dimensionSet) {
    }

    public static void flushAll() {
    }

    public static synchronized void resetState() {
        initialized = false;
        debugSampling = false;
    }

    static boolean hasSubscriberMethods(Class<?> clazz) {
        for (Class<?> c = clazz; c != null && !isSystemClass(c); c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                if (m.isAnnotationPresent(EventSubscribe.class) || m.isAnnotationPresent(Subscribe.class)) {
                    return true;
                }
            }
        }
        return false;
    }

    static boolean isSystemClass(Class<?> c) {
        String name = c.getName();
        return name.startsWith("java.") || name.startsWith("javax.") || name.startsWith("android.")
                || name.startsWith("androidx.");
    }

    /** Hands the bus the @EventSubscribe (and @Subscribe) methods of a class. */
    static final class SubscriberIndex implements SubscriberInfoIndex {
        @Override
        public SubscriberInfo getSubscriberInfo(Class<?> subscriberClass) {
            List<SubscriberMethod> methods = new ArrayList<>();
            boolean own = false;
            for (Method m : subscriberClass.getDeclaredMethods()) {
                EventSubscribe es = m.getAnnotation(EventSubscribe.class);
                Subscribe s = m.getAnnotation(Subscribe.class);
                if (es == null && s == null) {
                    continue;
                }
                int mod = m.getModifiers();
                Class<?>[] params = m.getParameterTypes();
                if ((mod & Modifier.PUBLIC) == 0 || (mod & (Modifier.STATIC | Modifier.ABSTRACT)) != 0
                        || params.length != 1 || m.isBridge() || m.isSynthetic()) {
                    continue;
                }
                if (es != null) {
                    own = true;
                    methods.add(new SubscriberMethod(m, params[0], es.threadMode(), 0, false));
                } else {
                    methods.add(new SubscriberMethod(m, params[0], s.threadMode(), s.priority(), s.sticky()));
                }
            }
            if (!own) {
                // Left to the bus's own reflection.
                return null;
            }
            return new Info(subscriberClass, methods.toArray(new SubscriberMethod[0]));
        }
    }

    static final class Info implements SubscriberInfo {
        private final Class<?> subscriberClass;
        private final SubscriberMethod[] methods;

        Info(Class<?> subscriberClass, SubscriberMethod[] methods) {
            this.subscriberClass = subscriberClass;
            this.methods = methods;
        }

        @Override
        public Class<?> getSubscriberClass() {
            return subscriberClass;
        }

        @Override
        public SubscriberMethod[] getSubscriberMethods() {
            return methods;
        }

        @Override
        public SubscriberInfo getSuperSubscriberInfo() {
            return null;
        }

        @Override
        public boolean shouldCheckSuperclass() {
            return true;
        }
    }
}
