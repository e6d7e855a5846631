// Stand-in for JPush (outside code that can't be had here): no push server is reachable, so the alias, tags and registration id are kept locally and alias/tag results are handed back at once (success) to the app's JPushMessageService subclass found in the manifest.
package cn.jpush.android.api;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import cn.jpush.android.service.JPushMessageService;

public class JPushInterface {

    private static final String TAG = "JPushInterface";
    private static final String PREFS = "jpush_local";
    private static final String KEY_ALIAS = "alias";
    private static final String KEY_TAGS = "tags";
    private static final String KEY_RID = "registration_id";

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static volatile boolean debugMode;

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    /**
     * Unlike JPush, whose init starts its push service and registers the device with its server,
     * this only reads or makes the local registration id and logs it in debug mode.
     */
    public static void init(Context context) {
        String rid = getRegistrationID(context);
        if (debugMode) {
            Log.d(TAG, "init, registration id " + rid);
        }
    }

    public static void setLbsEnable(Context context, boolean enable) {
    }

    /** A registration id made on this device the first time it is asked for, then kept. */
    public static String getRegistrationID(Context context) {
        SharedPreferences prefs = prefs(context);
        String rid = prefs.getString(KEY_RID, null);
        if (rid == null) {
            // JPush returns an empty string until its server has registered the device, but here
            // an id is made at once: the 32 hex digits of a random UUID, cut to the first 19, so
            // the result is never empty.
            rid = UUID.randomUUID().toString().replace("-", "").substring(0, 19);
            prefs.edit().putString(KEY_RID, rid).apply();
        }
        return rid;
    }

    public static void setAlias(Context context, int sequence, String alias) {
        prefs(context).edit().putString(KEY_ALIAS, alias).apply();
        // In JPush the alias goes to the server and the result may report a failure; here it is
        // only stored, and the result is always posted back on the main thread without a failure
        // case.
        deliverAlias(context, new JPushMessage(sequence, 0, alias, null));
    }

    public static void getAlias(Context context, int sequence) {
        deliverAlias(context, new JPushMessage(sequence, 0, prefs(context).getString(KEY_ALIAS, null), null));
    }

    public static void deleteAlias(Context context, int sequence) {
        prefs(context).edit().remove(KEY_ALIAS).apply();
        deliverAlias(context, new JPushMessage(sequence, 0, null, null));
    }

    public static void setTags(Context context, int sequence, Set<String> tags) {
        Set<String> copy = tags == null ? new HashSet<String>() : new HashSet<>(tags);
        prefs(context).edit().putStringSet(KEY_TAGS, copy).apply();
        final Context app = context.getApplicationContext();
        final JPushMessage message = new JPushMessage(sequence, 0, null, copy);
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                JPushMessageService receiver = findReceiver(app);
                if (receiver != null) {
                    receiver.onTagOperatorResult(app, message);
                }
            }
        });
    }

    public static void removeLocalNotification(Context context, long notificationId) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            manager.cancel((int) notificationId);
        }
    }

    /** There is no server to report to; the open is only logged. */
    public static void reportNotificationOpened(Context context, String msgId, byte romType) {
        Log.d(TAG, "notification opened, msgId " + msgId + ", rom " + romType);
    }

    private static void deliverAlias(Context context, final JPushMessage message) {
        final Context app = context.getApplicationContext();
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                JPushMessageService receiver = findReceiver(app);
                if (receiver != null) {
                    receiver.onAliasOperatorResult(app, message);
                }
            }
        });
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** The app's JPushMessageService subclass declared in the manifest, or null when there is none. */
    static JPushMessageService findReceiver(Context context) {
        String name = null;
        PackageManager pm = context.getPackageManager();
        Intent intent = new Intent(JPushMessageService.ACTION).setPackage(context.getPackageName());
        List<ResolveInfo> found = pm.queryIntentServices(intent, 0);
        if (found != null && !found.isEmpty() && found.get(0).serviceInfo != null) {
            name = found.get(0).serviceInfo.name;
        }
        try {
            if (name == null) {
                PackageInfo info = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SERVICES);
                if (info.services != null) {
                    for (ServiceInfo service : info.services) {
                        Class<?> c = Class.forName(service.name);
                        if (JPushMessageService.class.isAssignableFrom(c)) {
                            name = service.name;
                            break;
                        }
                    }
                }
            }
            if (name == null) {
                return null;
            }
            return (JPushMessageService) Class.forName(name).getDeclaredConstructor().newInstance();
        } catch (Exception e) {
            Log.w(TAG, "no push message service: " + e);
            return null;
        }
    }
}
