/*
 * Static helpers shared by the one-key login code. Every preference getter and setter works on the
 * single private file named by PREFS_NAME: getters fall back to their default when reading fails,
 * and setters skip a null context. Log calls below error level are gated by the static debug flag,
 * while errors are always written. The crypto helpers provide random key material, an AES/CBC
 * cipher for bodies, and RSA encryption with a public key read by parseKey. Background tasks run
 * one at a time, in submission order, on a single-thread executor created on first use.
 */
package app.netcheck;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Process;
import android.telephony.TelephonyManager;
import android.util.Base64;
import android.util.Log;
import android.util.TypedValue;
import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.spec.X509EncodedKeySpec;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import app.state.SdkState;

/**
 * Helpers of the one-key-login code: preferences in "cl_jm_file", permission and network
 * checks, logging, the request crypto (AES body, RSA-wrapped key) and a worker for report tasks.
 */
public final class ShanYanUtils {
    /**
     * Every preference helper reads and writes only this file, in private mode.
     */
    public static final String PREFS_NAME = "cl_jm_file";
    /**
     * 62 characters; randomKey picks each output character uniformly from these.
     */
    private static final String KEY_CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
    /**
     * One shared generator serves every randomKey call.
     */
    private static final SecureRandom RANDOM = new SecureRandom();
    /**
     * Created lazily by worker(), so it stays null until the first task is queued.
     */
    private static ExecutorService worker;
    /**
     * Gates log, logDebug and logInfo. logError and logException write whatever its value.
     */
    public static boolean debug = false;

    private ShanYanUtils() {
    }

    // ---- preferences ----

    private static SharedPreferences prefs(Context context) {
        // Each call asks the context again, but Android returns the same SharedPreferences
        // instance for a given name within the process.
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * A null context, or a stored value of another type (ClassCastException), throws inside the
     * try, and def is returned instead.
     */
    public static String getString(Context context, String key, String def) {
        try {
            return prefs(context).getString(key, def);
        } catch (Exception e) {
            return def;
        }
    }

    /**
     * Writes are skipped without a context. apply() updates memory at once and writes to disk
     * asynchronously, so a process kill right after can lose the value.
     */
    public static void putString(Context context, String key, String value) {
        if (context != null) {
            prefs(context).edit().putString(key, value).apply();
        }
    }

    public static int getInt(Context context, String key, int def) {
        try {
            return prefs(context).getInt(key, def);
        } catch (Exception e) {
            return def;
        }
    }

    public static void putInt(Context context, String key, int value) {
        if (context != null) {
            prefs(context).edit().putInt(key, value).apply();
        }
    }

    public static long getLong(Context context, String key, long def) {
        try {
            return prefs(context).getLong(key, def);
        } catch (Exception e) {
            return def;
        }
    }

    public static void putLong(Context context, String key, long value) {
        if (context != null) {
            prefs(context).edit().putLong(key, value).apply();
        }
    }

    /**
     * A missing key and a read failure both give false, so a stored false can't be told apart from
     * an absent key.
     */
    public static boolean getBoolean(Context context, String key) {
        try {
            return prefs(context).getBoolean(key, false);
        } catch (Exception e) {
            return false;
        }
    }

    public static void putBoolean(Context context, String key, boolean value) {
        if (context != null) {
            prefs(context).edit().putBoolean(key, value).apply();
        }
    }

    public static void removeKey(Context context, String key) {
        if (context != null) {
            prefs(context).edit().remove(key).apply();
        }
    }

    // ---- checks ----

    public static boolean isEmpty(String s) {
        // The literal text "null", in any letter case, also counts as empty. "NULL" and "" give
        // true, while "  " gives false.
        return s == null || s.length() == 0 || "null".equalsIgnoreCase(s);
    }

    public static boolean isNotEmpty(String s) {
        return !isEmpty(s);
    }

    /** A token is usable when it is non-empty and not blank. */
    public static boolean isValid(String token) {
        // isEmpty lets blank strings through, so the trimmed length is checked as well. "  " and
        // "null" give false here, and "abc" gives true.
        return isNotEmpty(token) && token.trim().length() > 0;
    }

    public static boolean hasPermission(Context context, String permission) {
        try {
            // Passing this process's pid and uid asks whether this app holds the permission. Any
            // exception, such as one from a null context, counts as not granted.
            return context.checkPermission(permission, Process.myPid(), Process.myUid())
                    == PackageManager.PERMISSION_GRANTED;
        } catch (Exception e) {
            return false;
        }
    }

    /** Logs every permission of the list that is not granted. */
    public static void checkPermissions(Context context, String[] permissions) {
        if (context == null || permissions == null) {
            return;
        }
        // Nothing is requested or thrown; a missing permission shows only in the log, and only
        // when debug is on.
        for (String permission : permissions) {
            if (!hasPermission(context, permission)) {
                logInfo("ProcessShanYanLogger", "permission not granted", permission);
            }
        }
    }

    /** One-key login needs a ready SIM card. */
    public static boolean checkSupport(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // Any SIM state other than ready, such as absent or locked, gives false, as do a
            // missing telephony service and an exception.
            return tm != null && tm.getSimState() == TelephonyManager.SIM_STATE_READY;
        } catch (Exception e) {
            return false;
        }
    }

    /** The switch to the mobile network is needed while the active network is Wi-Fi. */
    public static boolean checkNetwork(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
            // True only for a connected Wi-Fi network. Mobile data, no network, a missing service
            // or an exception all give false.
            return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
        } catch (Exception e) {
            return false;
        }
    }

    // ---- ui ----

    public static int dpToPxint(Context context, int dp) {
        // Adding 0.5 before the cast rounds to the nearest pixel. 3 dp at density 1.5 gives 4.5 +
        // 0.5 = 5.0, so 5 px, where plain truncation would give 4.
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics()) + 0.5f);
    }

    public static void showToast(Context context, String message) {
        if (context != null && message != null) {
            // Shows the toast on the application context rather than on the passed one, for
            // example an activity.
            Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_SHORT).show();
        }
    }

    /** Opens the in-SDK web page of an agreement. */
    public static void openPrivacyActivity(Context context, String url, String title) {
        try {
            Intent intent = new Intent();
            // The activity is named only by a string. If no such activity is declared,
            // startActivity throws and the error is only logged.
            intent.setClassName(context, "com.chuanglan.shanyan_sdk.view.CTCCPrivacyProtocolActivity");
            intent.putExtra("url", url);
            intent.putExtra("title", title);
            // The context may not be an activity, and starting an activity from such a context
            // needs a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            logException("ExceptionShanYanTask", "openPrivacyActivity Exception_e=", e);
        }
    }

    // ---- logging ----

    private static String join(Object... parts) {
        // Parts are appended with no separator, and null parts become "null": ("a", 1, null) gives
        // "a1null".
        StringBuilder sb = new StringBuilder();
        // A null varargs array gives an empty message instead of throwing.
        if (parts != null) {
            for (Object part : parts) {
                sb.append(part);
            }
        }
        return sb.toString();
    }

    public static void log(String tag, Object... parts) {
        if (debug) {
            Log.d(tag, join(parts));
        }
    }

    public static void logDebug(String tag, Object... parts) {
        if (debug) {
            Log.d(tag, join(parts));
        }
    }

    public static void logInfo(String tag, Object... parts) {
        if (debug) {
            Log.i(tag, join(parts));
        }
    }

    /**
     * Message and value are joined with no space, so ("count", 3) logs "count3".
     */
    public static void logInt(String tag, String msg, int value) {
        logInfo(tag, msg, value);
    }

    public static void logJson(String tag, String msg, JSONObject json, int type) {
        // The JSON is appended in its compact toString form, followed by " type " and the type
        // number.
        logInfo(tag, msg, json, " type ", type);
    }

    public static void logError(String tag, Object... parts) {
        // Unlike the info and debug helpers, errors are logged whatever the debug flag.
        Log.e(tag, join(parts));
    }

    public static void logException(String tag, String msg, Throwable e) {
        // msg + e appends the exception's toString, and passing e also logs its stack trace.
        Log.e(tag, msg + e, e);
    }

    // ---- results ----

    /** JSON with code, message and result, as the SDK reports them. */
    public static String buildMessage(int code, String desc, String result) {
        // A null desc or result leaves that key out, because JSONObject.put with a null value
        // removes the name. A failing put is only logged, and the JSON built so far is returned.
        JSONObject json = new JSONObject();
        try {
            json.put("code", code);
            json.put("message", desc);
            json.put("result", result);
        } catch (JSONException e) {
            logException("ExceptionShanYanTask", "buildMessage Exception_e=", e);
        }
        return json.toString();
    }

    /** Result of a successful pre-fetch: operator, agreement name and link. */
    public static String formatSuccessResult(Context context, int innerCode, String innerDesc, String openId) {
        JSONObject json = new JSONObject();
        try {
            json.put("innerCode", innerCode);
            json.put("innerDesc", innerDesc);
            // Operator and agreement fields are read from the static SdkState fields at the moment
            // of the call.
            json.put("telecom", SdkState.operator);
            json.put("protocolName", SdkState.agreementName);
            json.put("protocolUrl", SdkState.agreementUrl);
            json.put("openId", openId);
        } catch (JSONException e) {
            logException("ExceptionShanYanTask", "formatSuccessResult Exception_e=", e);
        }
        return json.toString();
    }

    /** Result of a failed pre-fetch. */
    public static String formatFailureResult(int innerCode, String innerDesc, String openId, String type) {
        // As in buildMessage, a null openId or type is left out of the JSON.
        JSONObject json = new JSONObject();
        try {
            json.put("innerCode", innerCode);
            json.put("innerDesc", innerDesc);
            json.put("openId", openId);
            json.put("type", type);
        } catch (JSONException e) {
            logException("ExceptionShanYanTask", "formatFailureResult Exception_e=", e);
        }
        return json.toString();
    }

    // ---- worker ----

    private static synchronized ExecutorService worker() {
        // synchronized keeps two first callers from creating two executors. With a single thread,
        // tasks never overlap, and a long task delays all later ones.
        if (worker == null) {
            worker = Executors.newSingleThreadExecutor();
        }
        return worker;
    }

    public static void execute(Runnable task) {
        // A null task is dropped here instead of reaching the executor, which would throw on it.
        if (task != null) {
            worker().execute(task);
        }
    }

    public static void submit(Runnable task) {
        // Behaves exactly like execute and returns no Future.
        execute(task);
    }

    // ---- crypto ----

    /** 32 random letters and digits: 16 for the AES key, 16 for the IV. */
    public static String randomKey() {
        // Each of the 32 picks is one of 62 characters, about 5.95 bits each, so roughly 190 bits
        // in total.
        StringBuilder sb = new StringBuilder(32);
        for (int i = 0; i < 32; i++) {
            sb.append(KEY_CHARS.charAt(RANDOM.nextInt(KEY_CHARS.length())));
        }
        return sb.toString();
    }

    /** RSA public key from its Base64 X.509 form; null when it can't be read. */
    public static PublicKey parseKey(String base64) {
        try {
            // A malformed Base64 string, a null string or a bad key spec all end in the catch
            // below and give null.
            byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
            return KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(bytes));
        } catch (Exception e) {
            logException("ExceptionShanYanTask", "parseKey Exception_e=", e);
            return null;
        }
    }

    /** data encrypted with the RSA key, Base64 without line breaks; "" on failure. */
    public static String encryptKey(byte[] data, PublicKey key) {
        if (data == null || key == null) {
            return "";
        }
        try {
            // PKCS#1 v1.5 padding limits data to the key size in bytes minus 11. For a 2048-bit
            // key that is 245 bytes, so a 32-byte key fits, and longer data throws and gives "".
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key);
            return Base64.encodeToString(cipher.doFinal(data), Base64.NO_WRAP);
        } catch (Exception e) {
            logException("ExceptionShanYanTask", "encryptKey Exception_e=", e);
            return "";
        }
    }

    /** AES/CBC/PKCS5 encryption of data; null on failure. */
    public static byte[] encrypt(String key, String iv, byte[] data) {
        try {
            // The key's UTF-8 byte length selects AES strength: 16, 24 or 32 bytes give AES-128,
            // -192 or -256. Any other key length, an IV that isn't 16 bytes, or a null key or IV
            // throws and gives null.
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes("UTF-8"), "AES"),
                    new IvParameterSpec(iv.getBytes("UTF-8")));
            // PKCS5 padding always adds 1 to 16 bytes, so 20 bytes of data give 32 bytes out, and
            // 32 bytes give 48.
            return cipher.doFinal(data);
        } catch (Exception e) {
            logException("ExceptionShanYanTask", "encrypt Exception_e=", e);
            return null;
        }
    }
}
