/*
 * Collects device and network facts, caches most of them in static fields, and substitutes them
 * into URL templates that contain tokens such as __IMEI__ and __TS__. Each identifier getter fills
 * its field on the first successful lookup and returns the cached value afterward. The two macro
 * fillers call these getters, optionally pass the values through md5Hex, and call getUserAgent
 * only when __UA__ is present. downloadFile hands a URL to DownloadThread, whose progress reaches
 * the caller's Handler through sendHandlerMessage. Screen size is written into QuabevikManager
 * fields rather than kept here.
 */
package com.xxx.device;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.WindowManager;
import android.webkit.WebSettings;

import com.quabevik.main.QuabevikManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class DeviceUtils {

    /**
     * Static caches shared by all callers. macAddress, androidId and imei start as empty strings
     * and are refilled while null or empty. idfa, operatorType, packageName, userAgent and imsi
     * are refilled only while null.
     */
    public static String macAddress = "";
    public static String androidId = "";
    public static String idfa = null;
    public static String imei = "";
    public static String operatorType;
    public static String packageName;
    public static String userAgent;
    /**
     * networkType holds the last computed code and networkTypeTime the millisecond time it was
     * computed; getNetworkType uses the pair as a two-second cache.
     */
    public static int networkType;
    public static long networkTypeTime;
    public static String imsi;

    /**
     * Adding 0.5 before the int cast rounds to the nearest pixel instead of truncating: 10dp at
     * density 2.75 gives 27.5 + 0.5 = 28.
     */
    public static int dpToPx(Context context, float dp) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    /**
     * Returns null when the asset cannot be opened or read; decodeStream also returns null for
     * data it cannot decode.
     */
    public static Bitmap loadAssetBitmap(Context context, String assetsName) {
        try {
            return BitmapFactory.decodeStream(context.getAssets().open(assetsName));
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Reads the WebView default user agent once, through the app context held by QuabevikManager.
     * If that context is null or the lookup throws, the field stays null and the next call tries
     * again.
     */
    public static String getUserAgent() {
        if (userAgent != null) {
            return userAgent;
        }
        try {
            Context ctx = QuabevikManager.getAppContext();
            if (ctx != null) {
                userAgent = WebSettings.getDefaultUserAgent(ctx);
            }
        } catch (Exception e) {
        }
        return userAgent;
    }

    /**
     * With debugType 0 the raw values are inserted; with any other value their MD5 hex digests are
     * inserted instead. {ASUUID} gets the plain idfa in both branches, and __TS__, __UA__ and
     * __OS__ are filled the same way in both. Also stores the IMEI into the shared imei field.
     */
    public static String fillUrlMacros(int debugType, String url, Context context) {
        // The braces are escaped because replaceAll treats its first argument as a regular
        // expression; the double-underscore tokens contain no special characters.
        url = url.replaceAll("\\{ASUUID\\}", getIdfa(context));
        String idfa = getIdfa(context);
        imei = getImei(context);
        String androidId = getAndroidId(context);
        if (debugType == 0) {
            // A token whose source value is empty stays in the URL as is, instead of being
            // replaced by an empty string.
            if (!TextUtils.isEmpty(androidId)) {
                url = url.replaceAll("__ANDROIDID__", androidId);
            }
            // A null IMEI becomes "" here; in the hashed branch md5Hex(null) also yields ""
            // through its catch.
            url = url.replaceAll("__IDFA__", idfa).replaceAll("__IMEI__", imei == null ? "" : imei)
                    .replaceAll("__AKEY__", context.getPackageName());
            // channel goes into __AAID__, appId into __OAID__ and appKey into __VAID__.
            if (!TextUtils.isEmpty(QuabevikManager.channel)) {
                url = url.replaceAll("__AAID__", QuabevikManager.channel);
            }
            if (!TextUtils.isEmpty(QuabevikManager.appId)) {
                url = url.replaceAll("__OAID__", QuabevikManager.appId);
            }

            if (!TextUtils.isEmpty(QuabevikManager.appKey)) {
                url = url.replaceAll("__VAID__", QuabevikManager.appKey);
            }
        } else {
            if (!TextUtils.isEmpty(androidId)) {
                url = url.replaceAll("__ANDROIDID__", md5Hex(androidId));
            }
            url = url.replaceAll("__IDFA__", md5Hex(idfa)).replaceAll("__IMEI__", md5Hex(imei))
                    .replaceAll("__AKEY__", md5Hex(context.getPackageName()));

            if (!TextUtils.isEmpty(QuabevikManager.channel)) {
                url = url.replaceAll("__AAID__", md5Hex(QuabevikManager.channel));
            }
            if (!TextUtils.isEmpty(QuabevikManager.appId)) {
                url = url.replaceAll("__OAID__", md5Hex(QuabevikManager.appId));
            }

            if (!TextUtils.isEmpty(QuabevikManager.appKey)) {
                url = url.replaceAll("__VAID__", md5Hex(QuabevikManager.appKey));
            }
        }
        url = url.replaceAll("__TS__", String.valueOf(System.currentTimeMillis()));
        // The contains check skips the WebView user-agent lookup for URLs that do not use it. A
        // null or empty agent encodes to "".
        if (url.contains("__UA__")) {
            url = url.replaceAll("__UA__", urlEncode(getUserAgent()));
        }
        url = url.replaceAll("__OS__", "0");
        return url;
    }

    /**
     * disableMacros is a bit mask. Bit 1 skips __IMEI__, bit 2 skips __MAC__, bit 8 skips
     * __ANDROIDID__ and bit 0x10 skips __TERM__; bit 4 is not tested. For example, 9 (1|8) leaves
     * __IMEI__ and __ANDROIDID__ in place but fills __MAC__ and __TERM__. useMD5 == 1 hashes only
     * the IMEI, MAC and Android ID.
     */
    public static String fillUrlMacrosWithFlags(
            Context context,
            int disableMacros, int useMD5, String url) {

        url = url.replaceAll("__OS__", "0");

        if ((disableMacros & 1) != 1) {
            String originImeiStr = getImei(context);
            imei = originImeiStr;
            // With MD5 on, a null IMEI hashes to "", so the token is always replaced while this
            // bit is clear.
            if (useMD5 == 1) {
                url = url.replaceAll("__IMEI__", md5Hex(originImeiStr));
            } else {
                url = url.replaceAll("__IMEI__", originImeiStr == null ? "" : originImeiStr);
            }
        }
        if ((disableMacros & 2) != 2) {
            String originMACStr = getMacAddress(context);
            // An empty MAC leaves __MAC__ in the URL.
            if (!TextUtils.isEmpty(originMACStr)) {
                if (useMD5 == 1) {
                    url = url.replaceAll("__MAC__", md5Hex(originMACStr));
                } else {
                    url = url.replaceAll("__MAC__", originMACStr);
                }
            }
        }

        if ((disableMacros & 8) != 8) {
            String originAndroidIDStr = getAndroidId(context);
            if (!TextUtils.isEmpty(originAndroidIDStr)) {
                if (useMD5 == 1) {
                    url = url.replaceAll("__ANDROIDID__", md5Hex(originAndroidIDStr));
                } else {
                    url = url.replaceAll("__ANDROIDID__", originAndroidIDStr);
                }
            }
        }
        if ((disableMacros & 0x10) != 0x10) {
            // The model name is URL-encoded because it can contain spaces.
            url = url.replaceAll("__TERM__", urlEncode(Build.MODEL));
        }
        String timeStamp = String.valueOf(System.currentTimeMillis());
        url = url.replaceAll("__TS__", timeStamp);

        // These three values are always inserted raw, whatever useMD5 says, and no bit in the mask
        // turns them off.
        if (!TextUtils.isEmpty(QuabevikManager.channel)) {
            url = url.replaceAll("__AAID__", QuabevikManager.channel);
        }
        if (!TextUtils.isEmpty(QuabevikManager.appId)) {
            url = url.replaceAll("__OAID__", QuabevikManager.appId);
        }

        if (!TextUtils.isEmpty(QuabevikManager.appKey)) {
            url = url.replaceAll("__VAID__", QuabevikManager.appKey);
        }

        if (url.contains("__UA__")) {
            url = url.replaceAll("__UA__", urlEncode(getUserAgent()));
        }

        return url;
    }

    /**
     * Uses the display's real size, which includes system bars. The resource display metrics are
     * used only when no WindowManager is returned. The result goes into
     * QuabevikManager.defaultWidth and defaultHeight for other code to read.
     */
    public static void cacheScreenSize(Activity ctx) {
        int realWidth;
        int realHeight;
        WindowManager wm = (WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE);
        if (wm == null) {
            realWidth = ctx.getResources().getDisplayMetrics().widthPixels;
            realHeight = ctx.getResources().getDisplayMetrics().heightPixels;

        } else {
            Point point = new Point();
            wm.getDefaultDisplay().getRealSize(point);
            realWidth = point.x;
            realHeight = point.y;
        }
        QuabevikManager.defaultWidth = realWidth;
        QuabevikManager.defaultHeight = realHeight;
    }

    /**
     * Does nothing when handler is null; the message is handled on the handler's own thread.
     */
    public static void sendHandlerMessage(Handler handler, int msg, Object data) {
        if (handler != null) {
            Message m = new Message();
            m.what = msg;
            m.obj = data;
            handler.sendMessage(m);
        }
    }

    /**
     * The target path comes from FileStorage.instance, keyed by cacheKey and extension. Message 9
     * is queued with no delay right after the thread starts, independently of the thread's own
     * messages. Unlike sendHandlerMessage, this method needs a non-null handler.
     */
    public static void downloadFile(String url, String cacheKey, String extension, Handler handler) {
        File filePath = new File(FileStorage.instance.getFilePath(cacheKey, extension));
        new DownloadThread(url, filePath, handler).start();
        handler.sendEmptyMessageDelayed(9, 0);
    }

    /**
     * Returns true only when an active network exists and reports both isConnected and state
     * CONNECTED; any exception yields false.
     */
    public static boolean isNetworkConnected(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager)
                    context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm != null) {
                NetworkInfo netWorkInfo = cm.getActiveNetworkInfo();
                if (netWorkInfo != null) {
                    if (netWorkInfo.isConnected()
                            && netWorkInfo.getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * On failure it caches "", so a failed lookup is not retried.
     */
    public static String getAppPackageName(Context context) {
        if (packageName == null) {
            try {
                PackageInfo packageInfo = context.getPackageManager().getPackageInfo(
                        context.getPackageName(), 0);
                packageName = packageInfo.packageName;
                if (packageName == null) {
                    packageName = "";
                }
            } catch (Exception e) {
                packageName = "";
            }
        }
        return packageName;
    }

    /**
     * Computed once. The subscriber ID is also stored in imsi for getMccMnc. The listed prefixes
     * map to codes 3, 2 or 1, any other non-empty ID maps to 4, and a null or empty ID maps to 5.
     * An exception also caches 5, so it is not retried either.
     */
    public static String getOperatorType(Context context) {
        try {
            if (operatorType == null) {
                String PhoneNum = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE))
                        .getSubscriberId();
                imsi = PhoneNum;
                if (PhoneNum != null && PhoneNum.length() > 0) {
                    //中国移动
                    if (PhoneNum.startsWith("46000")
                            || PhoneNum.startsWith("46002"))
                        operatorType = "3";
                        //中国联通
                    else if (PhoneNum.startsWith("46001")) operatorType = "2";
                        //中国电信
                    else if (PhoneNum.startsWith("46003")) operatorType = "1";
                    else operatorType = "4";
                } else {
                    operatorType = "5"; // null
                }
            }
        } catch (Exception e) {
            operatorType = "5"; // Exception
        }
        return operatorType;
    }

    /**
     * Returns the first five characters of the cached or freshly read subscriber ID. It returns
     * "0" for a null or empty ID, or for one shorter than five characters, because substring then
     * throws into the catch. A null ID leaves imsi null, so it is read again next time.
     */
    public static String getMccMnc(Context context) {
        try {
            if (imsi == null) {
                String PhoneNum = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE))
                        .getSubscriberId();
                imsi = PhoneNum;
                if (PhoneNum != null && PhoneNum.length() > 0) {
                    return imsi.substring(0, 5);
                } else {
                    return "0"; // null
                }
            } else {
                return imsi.substring(0, 5);
            }
        } catch (Exception e) {
            return "0"; // Exception
        }
    }

    /**
     * Returns the lowercase hex of the MD5 digest of the UTF-8 bytes, always 32 characters. Each
     * byte is masked with 0xff to drop sign extension and padded when below 0x10, so 0x0a becomes
     * "0a". A null input throws inside the inner try, leaves digest null and returns "".
     */
    public static String md5Hex(String data) {
        try {
            byte[] digest = null;
            try {
                MessageDigest md = MessageDigest.getInstance("MD5");
                digest = md.digest(data.getBytes("UTF-8"));
            } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (digest != null) {
                StringBuilder sb = new StringBuilder(digest.length << 1);
                for (byte element : digest) {
                    int tmp = element & 0xff;
                    if (tmp < 0x10) sb.append("0");
                    sb.append(Integer.toHexString(tmp));
                }
                return sb.toString();
            }
            return "";
        } catch (Exception e) {
        }
        return "";
    }

    /**
     * Builds an identifier from a MAC address, trying the wlan0 address file, then the eth0 file,
     * then WifiManager, and strips the colons: "aa:bb:cc:dd:ee:ff" becomes "aabbccddeeff". If all
     * three are empty, the Android ID is used. The result is cached only when it is non-null, so a
     * null Android ID makes the whole lookup run again on the next call.
     */
    public static String getIdfa(Context context) {
        if (idfa == null) {
            String macLocalPath = null;
            try {
                String macPath = "sys/class/net/wlan0/address";
                if (new File(macPath).exists()) {
                    FileInputStream input = new FileInputStream(macPath);
                    byte[] buffer = new byte[8192];
                    int byteCount = input.read(buffer);
                    input.close();
                    if (byteCount > 0) {
                        macLocalPath = new String(buffer, 0, byteCount, "utf-8");
                    }
                }
                Log.v("mac1", "" + macLocalPath);
                // The eth0 file is opened without an exists check. If it is missing, the exception
                // goes to the empty catch and macLocalPath keeps its null or empty value, so the
                // WifiManager fallback below still runs.
                if (macLocalPath == null || macLocalPath.length() == 0) {
                    String faultyMacPath = "sys/class/net/eth0/address";
                    FileInputStream input = new FileInputStream(faultyMacPath);
                    byte[] buffer = new byte[8192];
                    int byteCount = input.read(buffer);
                    input.close();
                    if (byteCount > 0) {
                        macLocalPath = new String(buffer, 0, byteCount, "utf-8");
                    }
                }
                Log.v("mac2", "" + macLocalPath);
                if (macLocalPath == null || macLocalPath.length() == 0) {
                    macLocalPath = "";
                } else {
                    // Trimming removes trailing whitespace such as the newline at the end of the
                    // file content.
                    macLocalPath = macLocalPath.trim();
                }
            } catch (Exception e) {
            }
            if (macLocalPath == null || macLocalPath.isEmpty()) {
                macLocalPath = getMacAddress(context);
            }

            if (TextUtils.isEmpty(macLocalPath)) {
                idfa = getAndroidId(context);
            } else {
                idfa = macLocalPath.replaceAll(":", "");
            }
        }
        return idfa;
    }

    /**
     * Retries while the cached IMEI is null or empty. Any exception leaves the earlier value in
     * place.
     */
    public static String getImei(Context context) {
        if (TextUtils.isEmpty(imei)) {
            try {
                TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                imei = tm.getDeviceId();
            } catch (Exception e) {
            }
        }
        return imei;
    }

    /**
     * Returns "" for null, for an empty string and on failure. URLEncoder turns spaces into "+"
     * and reserved characters into %XX, so "a b/c" becomes "a+b%2Fc".
     */
    public static String urlEncode(String s) {
        if (s == null || s.equals("")) {
            Log.d("toURLEncoded error:", "" + s);
            return "";
        }

        try {
            String encoded = new String(s.getBytes(), "UTF-8");
            encoded = URLEncoder.encode(encoded, "UTF-8");
            return encoded;
        } catch (Exception exception) {
            Log.e("toURLEncoded error:" + s, exception.getMessage());
        }
        return "";
    }

    /**
     * Read again while the cached value is null or empty. There is no try here, so exceptions
     * reach the caller.
     */
    public static String getAndroidId(Context context) {
        if (TextUtils.isEmpty(androidId)) {
            androidId = Settings.Secure.getString(context.getContentResolver(),
                    Settings.Secure.ANDROID_ID);
        }
        return androidId;
    }

    /**
     * A null from WifiInfo is turned into "" below, so the normal path never returns null and an
     * empty result is looked up again on the next call.
     */
    public static String getMacAddress(Context context) {
        if (TextUtils.isEmpty(macAddress)) {
            try {
                WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
                WifiInfo wi = wifiManager == null ? null : wifiManager.getConnectionInfo();
                if (wi != null) {
                    macAddress = wi.getMacAddress();
                }
            } catch (Exception e) {
                e.printStackTrace();
                return macAddress;
            }
        }
        if (macAddress == null) {
            macAddress = "";
        }
        return macAddress;
    }

    /**
     * Codes are 0 for offline, 1 for WIFI, 5 for ETHERNET, and 4, 3 or 2 for MOBILE depending on
     * the telephony network type. A connected network with any other type name also gives 0,
     * because networkType was reset first. Calls at 0 ms and 1500 ms share one lookup, while a
     * call at 2100 ms recomputes. An exception returns 0 without updating the timestamp, so the
     * next call retries.
     */
    public static int getNetworkType(Context context) {

        try {
            // the cached value is refreshed at most every two seconds
            if (System.currentTimeMillis() - networkTypeTime > 2000) {
                int type;
                ConnectivityManager cm = (ConnectivityManager) context.
                        getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo ni = cm.getActiveNetworkInfo();
                // no connection reads as 0 (offline), not as the last type seen
                networkType = 0;
                if (ni != null && ni.isConnected()) {
                    String netType = ni.getTypeName();
                    if (netType.equalsIgnoreCase("WIFI")) {
                        type = 1;
                        networkType = type;
                    } else if (netType.equalsIgnoreCase("ETHERNET")) {
                        type = 5;
                        networkType = type;
                    } else if (netType.equalsIgnoreCase("MOBILE")) {
                        int NT = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getNetworkType();
                        switch (NT) {
                            case 13: // 4G
                                type = 4;
                                break;
                            case 3:  // 3G
                            case 5:
                            case 6:
                            case 8:
                            case 9:
                            case 10:
                            case 12:
                            case 14:
                            case 15:
                                type = 3;
                                break;
                            default: // other
                                type = 2;
                                break;
                        }
                        networkType = type;
                    }
                }
                networkTypeTime = System.currentTimeMillis();
            }
            return networkType;
        } catch (Exception e) {
            e.getMessage();
        }
        return 0;
    }
}
