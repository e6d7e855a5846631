package app.crypto;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;

import java.util.UUID;

import app.dispatch.ImageRequestManager;

/**
 * Screen and device helpers of the app (sizes, dp, keyboard, image loads), and the device id
 * state that app.crypto.Tracker keeps in its preferences.
 */
public final class AppHelper {
    private static AppHelper instance;

    /** Preferences of the device id, set by Tracker. */
    public static SharedPreferences prefs;
    public static Context appContext;
    public static String deviceId;

    /** Kotlin's limit of a duration in milliseconds. */
    public static final long MAX_MILLIS = Long.MAX_VALUE / 2;
    /** Longest URL scheme kept in tracking payloads. */
    public static final int MAX_SCHEME_LENGTH = 16;

    public static synchronized AppHelper getInstance() {
        if (instance == null) {
            instance = new AppHelper();
        }
        return instance;
    }

    /** dp to pixels, rounded. */
    public static int dipToPx(Context context, float dp) {
        Resources res = context != null ? context.getResources() : Resources.getSystem();
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, res.getDisplayMetrics()));
    }

    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    /** True when the device shows a navigation bar on screen. */
    @SuppressLint("DiscouragedApi")
    public static boolean hasNavigationBar(Context context) {
        Resources res = context.getResources();
        int id = res.getIdentifier("config_showNavigationBar", "bool", "android");
        if (id > 0) {
            return res.getBoolean(id);
        }
        DisplayMetrics real = new DisplayMetrics();
        android.view.WindowManager wm = (android.view.WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (wm == null) {
            return false;
        }
        wm.getDefaultDisplay().getRealMetrics(real);
        DisplayMetrics shown = res.getDisplayMetrics();
        return real.heightPixels > shown.heightPixels || real.widthPixels > shown.widthPixels;
    }

    /** Focuses the view and opens the soft keyboard for it. */
    public static void showKeyboard(View view) {
        if (view == null) {
            return;
        }
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /** The image request manager of a fragment (tied to its lifecycle). */
    public static ImageRequestManager getRequestManager(Fragment fragment) {
        return (ImageRequestManager) Glide.with(fragment);
    }

    /** Maker, model and Android version of the device. */
    public static String getDeviceInfo() {
        return Build.MANUFACTURER + " " + Build.MODEL + " Android " + Build.VERSION.RELEASE;
    }

    /** Keeps a millisecond count inside the range Kotlin durations can hold. */
    public static long clampToSafeLong(long millis) {
        if (millis > MAX_MILLIS) {
            return MAX_MILLIS;
        }
        if (millis < -MAX_MILLIS) {
            return -MAX_MILLIS;
        }
        return millis;
    }

    /** Shortens the scheme of a URL to MAX_SCHEME_LENGTH characters; the rest is kept. */
    public static String stripScheme(String url) {
        if (url == null) {
            return null;
        }
        int colon = url.indexOf(':');
        if (colon > MAX_SCHEME_LENGTH) {
            return url.substring(0, MAX_SCHEME_LENGTH) + url.substring(colon);
        }
        return url;
    }

    /** Makes a new device id. */
    public static void initDeviceId() {
        deviceId = UUID.randomUUID().toString().replace("-", "");
    }
}
