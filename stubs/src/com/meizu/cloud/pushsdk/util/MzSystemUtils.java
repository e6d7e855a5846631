// Stand-in for the Meizu push SDK (outside code that can't be had here): device and app facts read from the system.
package com.meizu.cloud.pushsdk.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;

import java.util.List;
import java.util.Locale;

public class MzSystemUtils {

    /** Language and country of the default locale, e.g. "zh_CN". */
    public static String getCurrentLanguage() {
        Locale locale = Locale.getDefault();
        return locale.getLanguage() + "_" + locale.getCountry();
    }

    /** "wifi", a mobile generation ("2g", "3g", "4g", "5g", "mobile"), or "none". */
    public static String getNetWorkType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return "none";
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return "wifi";
        }
        if (info.getType() != ConnectivityManager.TYPE_MOBILE) {
            return "other";
        }
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
                return "2g";
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
                return "3g";
            case TelephonyManager.NETWORK_TYPE_LTE:
                return "4g";
            case TelephonyManager.NETWORK_TYPE_NR:
                return "5g";
            default:
                return "mobile";
        }
    }

    public static String getAppVersionName(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public static int getAppVersionCode(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    /** Version name of the given installed package, or "" when it is not installed. */
    public static String getAppVersionName(Context context, String packageName) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, 0);
            return info.versionName == null ? "" : info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /** Whether the device is a watch (Android's watch feature). */
    public static boolean isWatch() {
        return Build.PRODUCT != null && Build.PRODUCT.toLowerCase(Locale.ROOT).contains("watch");
    }

    /** The package of the installed Meizu push service, or the app's own package when there is none. */
    public static String getMzPushServicePackageName(Context context) {
        String cloud = isWatch() ? "com.meizu.wearable.cloud" : "com.meizu.cloud";
        try {
            context.getPackageManager().getPackageInfo(cloud, 0);
            return cloud;
        } catch (PackageManager.NameNotFoundException e) {
            return context.getPackageName();
        }
    }

    /** Whether version is at least minimum, comparing dot-separated numbers. */
    public static boolean compareVersion(String version, String minimum) {
        String[] a = version.split("\\.");
        String[] b = minimum.split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x = i < a.length ? number(a[i]) : 0;
            int y = i < b.length ? number(b[i]) : 0;
            if (x != y) {
                return x > y;
            }
        }
        return true;
    }

    private static int number(String part) {
        StringBuilder digits = new StringBuilder();
        for (char c : part.toCharArray()) {
            if (!Character.isDigit(c)) {
                break;
            }
            digits.append(c);
        }
        return digits.length() == 0 ? 0 : Integer.parseInt(digits.toString());
    }

    /** Name of the receiver in the package that handles the action, or null when there is none. */
    public static String findReceiver(Context context, String action, String packageName) {
        Intent intent = new Intent(action);
        intent.setPackage(packageName);
        List<ResolveInfo> found = context.getPackageManager().queryBroadcastReceivers(intent, 0);
        if (found == null || found.isEmpty() || found.get(0).activityInfo == null) {
            return null;
        }
        return found.get(0).activityInfo.name;
    }

    /** Whether the ROM is an international build (by its region property). */
    public static boolean isOverseas() {
        String display = Build.DISPLAY == null ? "" : Build.DISPLAY.toLowerCase(Locale.ROOT);
        return display.contains("global") || display.contains("intl");
    }

    private static PackageInfo packageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
