/*
 * Runs one of several background jobs, picked by the integer code fixed at construction, on
 * whichever thread calls run. Codes 1 and 2 load and save the static LogUtil.deviceId through the
 * "auth_sdk_device" preferences, so a save persists only what a load or other code has put there.
 * Code 4 records the active connection kind into Hub.networkTypes. Code 5 gathers build, screen,
 * network and package details into nested maps, serialises them as JSON and posts them through the
 * shared RequestClient with a key header. Code 0 and any unlisted code both pass the context to
 * the OAID helper's initAuthToken.
 */
package app.auth.callback;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.text.TextUtils;
import android.view.Display;
import android.view.WindowManager;

import com.meizu.cloud.pushinternal.DebugLogger;
import com.meizu.cloud.pushsdk.util.MzSystemUtils;

import java.util.HashMap;

import org.json.JSONObject;

import app.navigation.MediaTaskHolder;
import app.util.CommonUtils;
import app.util2.TBSdkLogControl;
import app.monitor.Hub;
import app.baichuan.ConfigManager;
import deviceid.check.SupplementaryIdChecker;
import mtopsdk.xstate.a.a_2;
import pushstats.KeyStore2;
import pushstats.RequestClient;
import logging.LogUtil;

public final class BackgroundTask implements Runnable {
    public final int taskType;
    public Context context;

    /**
     * Leaves context null, so codes 1 and 2 end up in their catch blocks and code 4 does nothing.
     */
    public BackgroundTask(int taskType) {
        this.taskType = taskType;
    }

    public BackgroundTask(Context context, int taskType) {
        this.taskType = taskType;
        this.context = context;
    }

    @Override
    public final void run() {
        switch (taskType) {
            case 0:
                MediaTaskHolder.getOaidHelper().initAuthToken(context);
                break;
            case 1:
                try {
                    // Mode 0 is private mode, and a missing key yields the empty string; any
                    // failure, including a null context, leaves LogUtil.deviceId as it was.
                    LogUtil.deviceId = this.context.getSharedPreferences("auth_sdk_device", 0).getString("deviceId", "");
                    LogUtil.info("DeviceInfo", "DeviceInfo.deviceId = " + LogUtil.deviceId);
                } catch (Throwable th) {
                }
                break;
            case 2:
                try {
                    SharedPreferences.Editor edit = this.context.getSharedPreferences("auth_sdk_device", 0).edit();
                    edit.putString("deviceId", LogUtil.deviceId);
                    // apply queues the write without blocking this thread, and any failure before
                    // it is silently dropped.
                    edit.apply();
                } catch (Throwable th) {
                }
                break;
            case 3:
                try {
                    a_2.b(this.context);
                } catch (Throwable th) {
                    // Any throwable from a_2.b only triggers setWarnLevel and is not rethrown, so
                    // run still returns normally.
                    TBSdkLogControl.setWarnLevel();
                }
                break;
            case 4:
                if (this.context != null) {
                    try {
                        // checkPermission returns 0 for a granted permission, so any other result
                        // marks the network "Unknown" without querying the connectivity service.
                        if (this.context.getPackageManager().checkPermission("android.permission.ACCESS_NETWORK_STATE", this.context.getPackageName()) != 0) {
                            Hub.networkTypes[0] = "Unknown";
                            break;
                        }
                        ConnectivityManager connectivityManager = (ConnectivityManager) this.context.getSystemService(Context.CONNECTIVITY_SERVICE);
                        if (connectivityManager == null) {
                            Hub.networkTypes[0] = "Unknown";
                            break;
                        } else {
                            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
                            // With no connected network, Hub.networkTypes keeps whatever values it
                            // held before; it is not reset.
                            if (networkInfo == null || !networkInfo.isConnected()) {
                                break;
                            }
                            // Type 1 is ConnectivityManager.TYPE_WIFI and 0 is TYPE_MOBILE; other
                            // types leave the array untouched. Only the mobile branch writes slot
                            // 1, so a later Wi-Fi result leaves an earlier subtype name in place.
                            if (1 == networkInfo.getType()) {
                                Hub.networkTypes[0] = "Wi-Fi";
                                break;
                            } else if (networkInfo.getType() == 0) {
                                String[] strArr = Hub.networkTypes;
                                strArr[0] = "2G/3G";
                                strArr[1] = networkInfo.getSubtypeName();
                                break;
                            }
                        }
                    } catch (Exception e) {
                        // Exceptions from the system services are swallowed and leave the array
                        // unchanged.
                        break;
                    }
                }
                break;
            case 5:
                Context context = this.context;
                HashMap<String, Object> uploadData = new HashMap<>();
                SupplementaryIdChecker lockSubjectDepend = new SupplementaryIdChecker();
                lockSubjectDepend.context = context;
                ConfigManager configManager = new ConfigManager();
                // The three maps must exist before any put call, since the later casts and size
                // checks read them directly.
                configManager.deviceInfo = new HashMap();
                configManager.appInfo = new HashMap();
                configManager.locationInfo = new HashMap();
                configManager.putDeviceInfo("br", Build.BRAND);
                configManager.putDeviceInfo("dc", Build.MODEL);
                configManager.putDeviceInfo("ot", Build.VERSION.RELEASE);
                configManager.putDeviceInfo("ov", Build.DISPLAY);
                configManager.putDeviceInfo("ll", MzSystemUtils.getCurrentLanguage());
                // With a null context, only the Build and language entries above are attempted, so
                // appInfo and locationInfo stay empty.
                if (lockSubjectDepend.context != null) {
                    configManager.putDeviceInfo("op", null);
                    Display defaultDisplay = null;
                    Point screenSize = null;
                    Point size = new Point();
                    try {
                        WindowManager windowManager = (WindowManager) lockSubjectDepend.context.getSystemService(Context.WINDOW_SERVICE);
                        if (windowManager != null) {
                            defaultDisplay = windowManager.getDefaultDisplay();
                            // Throws on devices without Display.getSize, falling back to width/height below
                            Display.class.getMethod("getSize", new Class[]{Point.class});
                            defaultDisplay.getSize(size);
                            screenSize = size;
                        }
                    } catch (Exception e) {
                        // The fallback still publishes size, so "ss" is "0.0" if no display was
                        // obtained.
                        CommonUtils.logErrorFormatted("e", "Display.getSize isn't available on older devices.");
                        if (defaultDisplay != null) {
                            size.x = defaultDisplay.getWidth();
                            size.y = defaultDisplay.getHeight();
                        } else {
                            CommonUtils.logErrorFormatted("e", "error get display");
                        }
                        screenSize = size;
                    }
                    // screenSize stays null only when no WindowManager is returned.
                    if (screenSize == null) {
                        DebugLogger.e("b", "screen information not available.");
                    } else {
                        ((HashMap) configManager.deviceInfo).put("ss", screenSize.x + "." + screenSize.y);
                    }
                    // The network type goes into locationInfo, not deviceInfo, and only when it is
                    // non-null and non-empty.
                    String netWorkType = MzSystemUtils.getNetWorkType(lockSubjectDepend.context);
                    if (!TextUtils.isEmpty("nt") && netWorkType != null && !netWorkType.isEmpty()) {
                        ((HashMap) configManager.locationInfo).put("nt", netWorkType);
                    }
                    Context appContext = lockSubjectDepend.context;
                    configManager.putAppInfo("pn", appContext.getPackageName());
                    configManager.putAppInfo("pv", MzSystemUtils.getAppVersionName(appContext));
                    configManager.putAppInfo("pvc", MzSystemUtils.getAppVersionCode(appContext));
                    // Stores 1 when findReceiver returns a non-empty result for that action in
                    // this package, otherwise 0.
                    configManager.putAppInfo("st", !TextUtils.isEmpty(MzSystemUtils.findReceiver(appContext, "com.meizu.ups.push.intent.MESSAGE", appContext.getPackageName())) ? 1 : 0);
                }
                DebugLogger.i("b", "Subject created successfully.");
                HashMap deviceInfo = (HashMap) configManager.deviceInfo;
                HashMap appInfo = (HashMap) configManager.appInfo;
                HashMap locationInfo = (HashMap) configManager.locationInfo;
                // Empty maps are left out, so their keys are missing from the JSON; with a null
                // context the body holds only "di".
                if (deviceInfo.size() > 0) {
                    uploadData.put("di", deviceInfo);
                }
                if (appInfo.size() > 0) {
                    uploadData.put("ai", appInfo);
                }
                if (locationInfo.size() > 0) {
                    uploadData.put("li", locationInfo);
                }
                RequestClient instance;
                // Double-checked creation under RequestClient.lock makes one shared instance; only
                // the first creating task's context is passed to it, and later tasks' contexts are
                // not.
                if (RequestClient.instance == null) {
                    synchronized (RequestClient.lock) {
                        if (RequestClient.instance == null) {
                            RequestClient.instance = new RequestClient(this.context);
                        }
                    }
                }
                instance = RequestClient.instance;
                String body = new JSONObject(uploadData).toString();
                instance.getClass();
                HashMap headers = new HashMap(2);
                byte[] sKey = KeyStore2.getCurrent().xSKey;
                // X-S-Key wins when present. X-A-Key is attached only when the S key is null or
                // empty, and no key header is sent when both are absent. Bytes become text with
                // the platform default charset.
                if (sKey == null || sKey.length <= 0) {
                    byte[] aKey = KeyStore2.getCurrent().xAKey;
                    if (aKey != null && aKey.length > 0) {
                        String keyText = new String(KeyStore2.getCurrent().xAKey);
                        DebugLogger.d("b", "attach x_a_key");
                        headers.put("X-A-Key", keyText);
                    }
                } else {
                    String keyText = new String(sKey);
                    DebugLogger.d("b", "attach x_s_key");
                    headers.put("X-S-Key", keyText);
                }
                try {
                    // A failed post is printed and swallowed, so the task ends normally and
                    // nothing retries.
                    RequestClient.post(headers, body);
                    break;
                } catch (Exception e) {
                    e.printStackTrace();
                    break;
                }
            default:
                // Unlisted codes fall back to the same work as code 0.
                MediaTaskHolder.getOaidHelper().initAuthToken(this.context);
                break;
        }
    }

}
