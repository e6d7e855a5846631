/*
 * Runs one of thirteen branches chosen by the integer given at construction: reporting a code-send
 * failure, sweeping a monitoring event store, fetching and caching remote safe-package and switch
 * configs, refreshing stale smart-link data, starting a tracker, polling a remote config with
 * retries, clearing a log database, filling device and network constants, and preparing a
 * size-limited log file. Apart from type, the branches keep no instance state. They read and write
 * static holders and a preference cache, so their results reach other code only through those
 * shared places.
 */
package app.task;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;
import android.util.Log;

import com.alibaba.alibclinkpartner.smartlink.data.SafeConfig;
import com.alibaba.alibclinkpartner.smartlink.data.SmartLinkData;
import com.alibaba.alibclinkpartner.smartlink.data.SmartLinkSwitch;
import com.braneza.voguemini.application.VogueMini;
import com.braneza.voguemini.utils.helper.CallbackDispatcher2;

import java.io.File;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;

import app.crypto.AppHelper;
import app.crypto.SdkContext;
import app.crypto.SdkInitializer;
import app.crypto.SettingsHolder;
import app.crypto.Tracker;
import app.crypto.TrackerHolder;
import logdb.LogDbHelper;
import app.log.LogStoreManager;
import app.monitor.HttpUtils;
import app.monitor.Logger;
import app.monitor.MonitorConfig;
import app.monitor.MonitorScheduler;
import app.bridge.NetResponse;
import app.netcheck.PreferenceCache;
import app.smartlink.ConfigHolder;
import app.smartlink.SmartLinkConfigHolder;
import app.util3.CommonUtils;
import app.util4.AnalyticsTracker;
import app.config4.AppConstants;
import app.message.StringHelper;
import app.remoteconfig.ConfigManager;
import app.logfile.DebugFlag;
import app.logfile.LogFileManager;
import fenlario.util.SdkUtils;

import org.json.JSONObject;

public final class TimeoutEventTask implements Runnable {

    public static boolean scheduled;

    /**
     * Shared instance that the event-sweep branch queues again after each pass.
     */
    public static TimeoutEventTask cleanTask;

    /**
     * Branch selector: 0 to 11 pick their own cases, and any other value, such as 12, runs the
     * log-file setup in default.
     */
    public final int type;

    public TimeoutEventTask(int type) {
        this.type = type;
    }

    private final void noOp() {
    }

    private final void idle() {
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = 0;
        File file = null;
        switch (this.type) {
            case 0:
                // Only passes a fixed failure message to CommonUtils.showMessage, and no retry
                // happens here.
                CommonUtils.showMessage("验证码发送失败");
                return;
            case 1:
                noOp();
                return;
            case 2:
                com.alibaba.mtl.appmonitor.b_2.f();
                return;
            case 3:
                Logger.log("CleanTask", "clean TimeoutEvent");
                com.alibaba.mtl.appmonitor.repo.EventRepo eventRepo = com.alibaba.mtl.appmonitor.repo.EventRepo.getInstance();
                eventRepo.getClass();
                ConcurrentHashMap events = (ConcurrentHashMap) eventRepo.primary;
                // Keys are copied into a list first, so the loop walks a fixed snapshot even if
                // the concurrent map changes meanwhile.
                ArrayList keys = new ArrayList(events.keySet());
                int size = keys.size();
                while (i < size) {
                    // a stored entry cannot be cast to the expected type here
                    if (events.get((String) keys.get(i)) != null) {
                        throw new ClassCastException();
                    }
                    i++;
                }
                // Queues the shared cleanTask again under code 5 after 300000 ms, which is five
                // minutes.
                MonitorScheduler.getInstance().sendDelayed(5, cleanTask, 300000L);
                return;
            case 4:
                idle();
                return;
            case 5:
                // Any status but 200 leaves earlier cached values in place.
                NetResponse packageResponse = CommonUtils.httpGet("https://userlink.alicdn.com/matrix_app/android/safe_package_config.json", null);
                if (packageResponse.code == 200) {
                    try {
                        JSONObject packageJson = new JSONObject(packageResponse.body);
                        SafeConfig safeConfig = new SafeConfig();
                        // Both fields are parsed before anything is stored, so a missing validtime
                        // or whiteList throws into the empty catch and nothing is written.
                        long validTime = packageJson.getLong("validtime");
                        ArrayList whiteList = SdkUtils.Companion.toStringList(packageJson.getJSONArray("whiteList"));
                        safeConfig.setValidtime(validTime);
                        safeConfig.setWhiteList(whiteList);
                        PreferenceCache.putObject("safe_package_config", safeConfig);
                        PreferenceCache.putValue("safe_package_validate_time", validTime);
                        PreferenceCache.putValue("last_safe_config_request_time", System.currentTimeMillis());
                        CommonUtils.logDebug("ALSLSmartLinkSDK", "getBackUrlPackage", "拉到的包名数据：" + packageJson);
                        return;
                    } catch (Exception e) {
                        return;
                    }
                }
                return;
            case 6:
                // Stamped before the request, so the time is recorded even when the fetch fails or
                // returns bad JSON.
                PreferenceCache.putValue("smart_link_switch_time", System.currentTimeMillis());
                NetResponse switchResponse = CommonUtils.httpGet("https://userlink.alicdn.com/smart_link/android/alsl_switch_config.json", null);
                if (switchResponse.code == 200) {
                    try {
                        JSONObject switchJson = new JSONObject(switchResponse.body);
                        SmartLinkSwitch smartLinkSwitch = new SmartLinkSwitch();
                        smartLinkSwitch.smartLinkSwitch = switchJson.getBoolean("smartLinkSwitch");
                        smartLinkSwitch.smartLinkGray = switchJson.getInt("smartLinkGray");
                        PreferenceCache.putObject("smart_link_switch", smartLinkSwitch);
                        CommonUtils.logDebug("ALSLSmartLinkSDK", "getSmartLinkSwitch", "拉到的开关数据：" + smartLinkSwitch);
                        return;
                    } catch (Exception e) {
                        return;
                    }
                }
                return;
            case 7:
                String configKey = ConfigHolder.instance.configKey;
                // Lazy load: when the in-memory data is empty, the copy saved under
                // smart_link_data is restored, falling back to a new empty SmartLinkData.
                if (SmartLinkConfigHolder.smartLinkData.data == null) {
                    SmartLinkConfigHolder.smartLinkData = (SmartLinkData) PreferenceCache.getObject("smart_link_data", new SmartLinkData());
                }
                SmartLinkData smartLinkData = SmartLinkConfigHolder.smartLinkData;
                String message = "本地智能唤端数据为空，进行智能唤端配置请求";
                // With no data even after loading, the freshness check is skipped and a request is
                // made at once with the empty-data message.
                if (smartLinkData.data != null) {
                    long dataValidTime = 0L;
                    long lastRequestTime = 0L;
                    try {
                        // If validtime fails to parse, both values stay 0, so the check below
                        // becomes now - 0 <= 0, which is false, and a new request follows.
                        dataValidTime = Long.valueOf(smartLinkData.validtime);
                        lastRequestTime = (Long) PreferenceCache.getValue("last_smart_link_config_request_time", 0L);
                    } catch (Exception e) {
                        CommonUtils.logDebug("ALSLConfigration", "updateSmartLinkData", "异常信息：" + e.toString());
                    }
                    // Data counts as fresh while the elapsed time is within validtime: with
                    // validtime 3600000 and the last request 1000000 ms ago, 1000000 <= 3600000
                    // holds and nothing is fetched.
                    if (System.currentTimeMillis() - lastRequestTime <= dataValidTime) {
                        return;
                    }
                    message = "本地智能唤端数据过期，请求新的配置";
                }
                CommonUtils.logDebug("ALSLConfigration", "updateSmartLinkData", message);
                // Reached only for empty or expired data, and configKey was read from ConfigHolder
                // before the lazy load.
                SmartLinkConfigHolder.requestConfig(configKey);
                return;
            case 8:
                try {
                    // Steps run in order: prepare the SDK, bind the context, init, then start. A
                    // throw at any step is logged and skips setting initialized.
                    SdkInitializer.INSTANCE.prepare(null);
                    SdkContext.INSTANCE.setContext(AnalyticsTracker.context);
                    String trackerTag = Tracker.sdkVersion;
                    Tracker tracker = TrackerHolder.tracker;
                    // The Kepler app key (kpkey) is the one the login helper holds.
                    tracker.init(AnalyticsTracker.context, SettingsHolder.settings.signature);
                    // start runs while holding the tracker's monitor, so it cannot overlap other
                    // code synchronized on the same tracker.
                    synchronized (tracker) {
                        tracker.start();
                    }
                    AnalyticsTracker.initialized = true;
                } catch (Exception e) {
                    Log.e("kepler", "asyncTask: " + e.toString());
                }
                return;
            case 9:
                if (MonitorConfig.isEnabled()) {
                    // Up to 8 attempts, stopping at the first non-null response. Each failed
                    // attempt, the last one included, waits 10000 ms, so a run that fails every
                    // time blocks about 80 seconds.
                    for (int attempt = 0; attempt < 8; attempt++) {
                        HashMap params = new HashMap();
                        // Values are read again on every attempt, so a retry sends whatever
                        // ConfigManager holds at that moment.
                        String b01n15 = ConfigManager.get("b01n15");
                        String b01na = ConfigManager.get("b01na");
                        params.put("_b01n15", b01n15);
                        params.put("_b01na", b01na);
                        try {
                            String query = Logger.buildQuery(params);
                            Logger.log("ConfigMgr", "config:" + query);
                            byte[] data = (byte[]) HttpUtils.request(null, query, 1).data;
                            if (data != null) {
                                // Decoded with the platform default charset, then committed, and
                                // the return ends the retry loop.
                                ConfigManager.update(new String(data, 0, data.length));
                                ConfigManager.commit();
                                return;
                            }
                        } catch (Exception e) {
                            // A throw counts as a failed attempt and falls through to the sleep.
                            e.printStackTrace();
                        }
                        try {
                            Thread.sleep(10000L);
                        } catch (Exception e) {
                        }
                    }
                    return;
                }
                return;
            case 10:
                LogStoreManager logStoreManager = LogStoreManager.getInstance();
                logStoreManager.getClass();
                Logger.log("LogStoreMgr", "[clear]");
                CallbackDispatcher2 store = logStoreManager.store;
                // Deletion and close happen under the store's lock, so no other code synchronized
                // on it uses the database midway.
                synchronized (store) {
                    SQLiteDatabase writableDatabase = ((LogDbHelper) store.payload).getWritableDatabase();
                    if (writableDatabase != null) {
                        writableDatabase.delete("log", null, null);
                        ((LogDbHelper) store.payload).closeDatabase(writableDatabase);
                    }
                }
                // In-memory pending entries are dropped after the table is cleared, outside the
                // lock.
                logStoreManager.pendingLogs.clear();
                return;
            case 11:
                AppConstants.appVersion = "5.7.32";
                // The seed is the millisecond time plus a fixed suffix, so each run yields a
                // different id.
                String seed = System.currentTimeMillis() + "app_voguemini";
                char[] hexDigits = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};
                String hash = null;
                // upper-case hex MD5 of the timestamped seed
                try {
                    byte[] bytes = seed.getBytes();
                    MessageDigest messageDigest = MessageDigest.getInstance("MD5");
                    messageDigest.update(bytes);
                    byte[] digestBytes = messageDigest.digest();
                    int length = digestBytes.length;
                    char[] hexChars = new char[length * 2];
                    int index = 0;
                    int charIndex = 0;
                    while (index < length) {
                        byte value = digestBytes[index];
                        int next = charIndex + 1;
                        // The byte is sign-extended, so >>> 4 then & 15 keeps the high nibble:
                        // 0xAB (-85) gives 10, 'A', and value & 15 gives 11, 'B'. The 16 digest
                        // bytes become 32 characters.
                        hexChars[charIndex] = hexDigits[(value >>> 4) & 15];
                        charIndex += 2;
                        hexChars[next] = hexDigits[value & 15];
                        index++;
                    }
                    hash = new String(hexChars);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Null if the digest threw, since hash starts as null.
                AppConstants.uniqueId = hash;
                AppConstants.deviceModel = Build.MODEL;
                Context context = VogueMini.appContext;
                AppConstants.deviceInfo = "" + AppHelper.getDeviceInfo();
                String networkState = "NotReachable";
                NetworkInfo activeNetworkInfo = ((ConnectivityManager) VogueMini.appContext.getSystemService("connectivity")).getActiveNetworkInfo();
                // Without an available active network the label stays NotReachable. Type 1
                // (TYPE_WIFI) maps to WIFI and 0 (TYPE_MOBILE) to Cellular, and any other type
                // also keeps NotReachable.
                if (activeNetworkInfo != null && activeNetworkInfo.isAvailable()) {
                    int type = activeNetworkInfo.getType();
                    if (type == 1) {
                        networkState = "WIFI";
                    } else if (type == 0) {
                        networkState = "Cellular";
                    }
                }
                AppConstants.networkType = networkState;
                // Built from android, the release string and the SDK level in parentheses via
                // StringHelper.appendIntString.
                AppConstants.osVersion = StringHelper.appendIntString(new StringBuilder("android ").append(Build.VERSION.RELEASE).append(" ("), Build.VERSION.SDK_INT, ")");
                return;
            default:
                LogFileManager.instance.getClass();
                File logDir = null;
                boolean hasSpace = true;
                try {
                    // External storage is used only when it is mounted and the SDK level is below
                    // 29. Otherwise the app's internal files directory holds the OSSLog folder.
                    if (Environment.getExternalStorageState().equals("mounted") && Build.VERSION.SDK_INT < 29) {
                        // Free space must exceed maxSize / 1024: with maxSize 5242880 the
                        // threshold is 5120, in whatever unit getExternalFreeSpace reports.
                        if (LogFileManager.getExternalFreeSpace() <= LogFileManager.maxSize / 1024L) {
                            hasSpace = false;
                        }
                        logDir = new File(Environment.getExternalStorageDirectory().getPath() + File.separator + "OSSLog");
                    } else {
                        if (LogFileManager.getInternalFreeSpace() <= LogFileManager.maxSize / 1024L) {
                            hasSpace = false;
                        }
                        logDir = new File(LogFileManager.context.getFilesDir().getPath() + File.separator + "OSSLog");
                    }
                } catch (Exception e) {
                    // Any storage error counts as no space, which also keeps logDir from being
                    // used while it may still be null.
                    hasSpace = false;
                }
                if (hasSpace) {
                    // The directory and logs.csv are created only when missing.
                    if (!logDir.exists()) {
                        logDir.mkdirs();
                    }
                    file = new File(logDir.getPath() + "/logs.csv");
                    if (!file.exists()) {
                        LogFileManager.createFile(file);
                    }
                }
                // Set even when null, so a failed setup overwrites any previous log file
                // reference.
                LogFileManager.logFile = file;
                if (file != null) {
                    DebugFlag.log("LogFilePath is: " + LogFileManager.logFile.getPath(), false);
                    File currentFile = LogFileManager.logFile;
                    long fileSize = (currentFile == null || !currentFile.exists()) ? 0L : currentFile.length();
                    // An existing file larger than maxSize is reset at startup. A missing file
                    // counts as size 0 and is kept.
                    if (LogFileManager.maxSize < fileSize) {
                        DebugFlag.log("init reset log file", false);
                        LogFileManager.instance.getClass();
                        LogFileManager.resetLogFile();
                        return;
                    }
                    return;
                }
                return;
        }
    }

    /**
     * The context is ignored, and this constructor always selects the smart-link refresh branch,
     * type 7.
     */
    public TimeoutEventTask(Context context) {
        this.type = 7;
    }
}
