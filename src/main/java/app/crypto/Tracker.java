/*
 * Builds usage reports, an active event and a start record, and uploads them as form-encoded
 * bodies. init must run first. It stores a device id in shared preferences, and it puts the upload
 * address, the app key and the context in config, where the report methods read them. Uploads run
 * on a single-thread executor kept in config.target, so they execute one at a time in submission
 * order. Each report is gated by a stored preference: a day value for events and a boolean for
 * start.
 */
package app.crypto;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.text.TextUtils;

import app.log.ExceptionLogger;
import app.push.PushProxy;
import app.util.CommonUtils;
import com.google.common.util.concurrent.UploadTask;
import com.meizu.stream.GalleryRecycleListener;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

public final class Tracker
{
    public static Context appContext;
    public static final String sdkVersion = "3.2.0_258";
    public PushProxy config;

    /** Sends the "active" record, then the "start" record. */
    public final void start() {
        reportActive();
        reportStart();
    }
    
    
    public final void init(final Context context, final String s) {
        // Device-id setup runs under the AppHelper class lock, so concurrent callers share one
        // stored id. It finishes before appKey is checked, so an invalid key still leaves the id
        // stored.
        synchronized (AppHelper.class)
        {
            if (context == null) {
                throw new IllegalArgumentException("context  is required");
            }
            AppHelper.prefs = context.getSharedPreferences("deviceid_prefs", 0);
            AppHelper.appContext = context;
            AppHelper.deviceId = AppHelper.prefs.getString("kepler_deviceid", "");
            // An empty stored id triggers AppHelper.initDeviceId, and the resulting value is
            // committed synchronously under the same key.
            if (TextUtils.isEmpty(AppHelper.deviceId)) {
                AppHelper.initDeviceId();
                final SharedPreferences.Editor edit = AppHelper.prefs.edit();
                edit.putString("kepler_deviceid", AppHelper.deviceId);
                edit.commit();
            }
        }
        try {
            new URL("http://upload.example/upload");
        }
        catch (MalformedURLException ex2) {
            throw new IllegalArgumentException("valid serverURL is required");
        }
        if (s == null || s.length() == 0) {
            throw new IllegalArgumentException("valid appKey is required");
        }
        final PushProxy config = this.config;
        // extra holds the upload address, value holds the app key and buffer holds the context.
        // sendEvents and reportStart cast them back to those types.
        config.extra = "http://upload.example/upload";
        config.value = s;
        appContext = context;
        config.buffer = context;
    }
    
    // Uploads the events only when the stored day differs from today.
    public final void sendEvents(String encode) {
        // The one-argument URLEncoder.encode uses the platform default charset.
        encode = URLEncoder.encode(encode);
        final PushProxy config = this.config;
        // Date.getDate gives the day of the month, 1 to 31. A missing preference reads as -1,
        // which never matches, so the call uploads. If the stored value is 14 and today is the
        // 14th, nothing is sent.
        final int date = new Date().getDate();
        int storedDay = -1;
        try {
            storedDay = AppHelper.prefs.getInt("kepler_eday", -1);
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        if (date != storedDay) {
            config.validate();
            // The body is laid out as _appkey=K&_sv=3.2.0_258&_av=versionName&_m=model&events=
            // followed by the encoded array.
            final StringBuilder builder = new StringBuilder("_appkey=").append((String) config.value).append("&_sv=").append(sdkVersion)
                    .append("&_av=");
            final Context context = (Context) config.buffer;
            String versionName;
            try {
                versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            }
            catch (PackageManager.NameNotFoundException ex) {
                ExceptionLogger.print(ex);
                // If the package info is not found, the version name falls back to 1.0.
                versionName = "1.0";
            }
            final String body = builder.append(versionName).append("&_m=").append(CommonUtils.getDeviceModel((Context) config.buffer)).append("&events=")
                    .append(encode).toString();
            // The executor is created on first use and is shared with reportStart.
            if (config.target == null) {
                config.target = Executors.newSingleThreadExecutor();
            }
            ((ExecutorService) config.target).submit(new UploadTask((String) config.extra, 14, body, false));
        }
    }
    
    public final void reportActive() {
        // Locked on this, so concurrent calls build and send one record at a time.
        synchronized (this) {
            final EventPayload dto = new EventPayload();
            dto.key = "active";
            // Seconds since the epoch, narrowed to int.
            dto.time = (int)(System.currentTimeMillis() / 1000L);
            // Field 11 is Calendar.HOUR_OF_DAY, 0 to 23. Field 7 is DAY_OF_WEEK, 1 for Sunday to 7
            // for Saturday.
            dto.hour = Calendar.getInstance().get(11);
            // The switch gives day = DAY_OF_WEEK - 1: Sunday falls to default and becomes 0,
            // Monday (2) becomes 1, and Saturday (7) becomes 6.
            switch (Calendar.getInstance().get(7)) {
                default: {
                    dto.day = 0;
                    break;
                }
                case 2: {
                    dto.day = 1;
                    break;
                }
                case 3: {
                    dto.day = 2;
                    break;
                }
                case 4: {
                    dto.day = 3;
                    break;
                }
                case 5: {
                    dto.day = 4;
                    break;
                }
                case 6: {
                    dto.day = 5;
                    break;
                }
                case 7: {
                    dto.day = 6;
                    break;
                }
            }
            dto.count = 1;
            // netType stays empty if anything below throws, for instance when there is no active
            // network and getActiveNetworkInfo returns null.
            dto.netType = "";
            try {
                final Object systemService = Tracker.appContext.getSystemService("connectivity");
                if (systemService instanceof ConnectivityManager) {
                    final ConnectivityManager connectivityManager = (ConnectivityManager)systemService;
                    final String lowerCase = connectivityManager.getActiveNetworkInfo().getTypeName().toLowerCase(Locale.US);
                    if ("wifi".equals(lowerCase)) {
                        dto.netType = lowerCase;
                    }
                    else {
                        // Non-wifi connections report the extra info of network type 0,
                        // ConnectivityManager.TYPE_MOBILE.
                        dto.netType = connectivityManager.getNetworkInfo(0).getExtraInfo();
                    }
                }
            }
            catch (Exception ex) {}
            // The single record is wrapped in a JSON array before sendEvents encodes it.
            this.sendEvents("[" + dto.toJson().toString() + "]");
        }
    }
    
    // Uploads the start record unless it has already been flagged in the preferences.
    public final void reportStart() {
        final PushProxy config = this.config;
        // An upload happens only while the start flag in preferences is false or missing.
        if (!AppHelper.prefs.getBoolean("kepler_start", false)) {
            config.validate();
            final StringBuilder builder = new StringBuilder("_appkey=").append((String) config.value).append("&_sv=").append(sdkVersion)
                    .append("&_av=");
            final Context context = (Context) config.buffer;
            String versionName;
            try {
                versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            }
            catch (PackageManager.NameNotFoundException ex) {
                ExceptionLogger.print(ex);
                versionName = "1.0";
            }
            final StringBuilder startBuilder = builder.append(versionName).append("&_m=").append(CommonUtils.getDeviceModel((Context) config.buffer))
                    .append("&start=");
            final Context networkContext = (Context) config.buffer;
            final JSONObject jsonObject = new JSONObject();
            String netType = "";
            try {
                final Object systemService = networkContext.getSystemService("connectivity");
                if (systemService instanceof ConnectivityManager) {
                    final ConnectivityManager connectivityManager = (ConnectivityManager)systemService;
                    final String lowerCase = connectivityManager.getActiveNetworkInfo().getTypeName().toLowerCase(Locale.US);
                    // Follows the same network rule as reportActive: wifi stays as wifi, and
                    // anything else uses the type-0 extra info. A failure leaves the value empty
                    // and is logged.
                    netType = !"wifi".equals(lowerCase) ? connectivityManager.getNetworkInfo(0).getExtraInfo() : lowerCase;
                }
            }
            catch (Exception ex) {
                ExceptionLogger.print(ex);
            }
            CommonUtils.putString(jsonObject, "_nt", netType);
            // The start value is a JSON object holding only _nt, URL-encoded as UTF-8. If that
            // encoding is unavailable, the raw JSON is sent.
            String start = jsonObject.toString();
            try {
                start = URLEncoder.encode(start, "UTF-8");
            }
            catch (UnsupportedEncodingException ex) {
                ExceptionLogger.print(ex);
            }
            final String body = startBuilder.append(start).toString();
            if (config.target == null) {
                config.target = Executors.newSingleThreadExecutor();
            }
            ((ExecutorService) config.target).submit(new UploadTask((String) config.extra, 14, body, false));
        }
    }
    
    static {
        if (GalleryRecycleListener.enabled) {
            final boolean flag = SdkFlags.enabled;
        }
    }
}
