/*
 * Process-wide constants and mutable static fields: a user-agent string built from a fixed app
 * version and the device's brand, model and Android release, fixed preference keys and provider
 * authorities, storage directories under one root, and device and user values that other code
 * assigns at runtime. The path fields are computed once, when the class is first loaded, so the
 * application must already be available from ApplicationHolder by then.
 */
package app.config4;

import android.os.Build;

import app.context.ApplicationHolder;
import app.navigation.StorageHelper;

import java.io.File;

public abstract class AppConstants {

    /**
     * Parts are joined with "/", and brand and model with "_", so a model name containing spaces
     * keeps them; the trailing empty string adds nothing.
     */
    public static final String userAgent = "VOGUEclub/" + "5.7.32" + "/" + Build.BRAND + "_" + Build.MODEL + "/android_" + Build.VERSION.RELEASE + "";

    public static final String wechatAppId = "YOUR_WECHAT_APP_ID";
    public static final String privacyUrl = "https://css.example/cookie/privacy/app/club_app.html";
    public static final String serviceAgreementUrl = "https://css.example/cookie/club_app_service.html";
    public static final String privacyAgreedKeyPrefix = "agree_privacy_";
    public static final String pushDialogKey = "pushDialog";

    public final static String fileProviderAuthority = "com.braneza.voguemini.fileProvider";

    public final static int imageQualityLow = 2;

    public final static int imageQualityHigh = 3;

    public final static String providerAuthority = "com.braneza.voguemini.fileProvider";

    // Local storage directories below the app's storage root
    public static String storageRoot = StorageHelper.getStoragePath(ApplicationHolder.getApplication());
    /**
     * Each directory is the root plus File.separator plus a name, built as plain strings; nothing
     * here creates the directories. Because the concatenation happens at class load, reassigning
     * storageRoot later does not change these paths.
     */
    public static String headerImageDir = storageRoot + File.separator + "headerImage";
    public static String apkDir = "" + storageRoot + File.separator + "apk";
    public static String videoPicDir = "" + storageRoot + File.separator + "videoPic";
    public static final String webPicDir = "" + storageRoot + File.separator + "webPic";
    public static final String downloadDir = "" + storageRoot + File.separator + "down";

    /** App version and device facts, filled in at start (TimeoutEventTask). */
    public static String appVersion = "";
    public static String uniqueId = "";
    public static String deviceModel = "";
    public static String deviceInfo = "";
    public static String networkType = "";
    public static String osVersion = "";
    /** Preferences of the logged-in user's profile. */
    public static final String prefsName = "user_info";
    public static String currentValue = "";
    public static String pendingValue = "";
    public static String savedValue = "";
    public static String lastValue = "";
    public static String extraValue = "";
    public static String tempValue = "";

    public static final String picUrlKey = "picUrl";
}
