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

/**
 * Runs one job chosen by taskType. The context is null when built with the single-argument
 * constructor, so each case handles a missing context in its own way.
 */
public final class BackgroundTask implements Runnable {
    public final int taskType;
    public Context context;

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
                    // Missing key yields "", and any failure, including a null context, leaves
                    // LogUtil.deviceId unchanged.
                    LogUtil.deviceId = this.context.getSharedPreferences("auth_sdk_device", 0).getString("deviceId", "");
                    LogUtil.info("DeviceInfo", "DeviceInfo.deviceId = " + LogUtil.deviceId);
                } catch (Throwable th) {
                }
                break;
            case 2:
                try {
                    // Writes to the same file and key that case 1 reads, so a later case 1 sees
                    // this value.
                    SharedPreferences.Editor edit = this.context.getSharedPreferences("auth_sdk_device", 0).edit();
                    edit.putString("deviceId", LogUtil.deviceId);
                    // apply() returns before the write reaches disk.
                    edit.apply();
                } catch (Throwable th2) {
                }
                break;
            case 3:
                try {
                    a_2.b(this.context);
                } catch (Throwable th3) {
                    // Any failure in the call above only lowers the log level; the task never
                    // rethrows it.
                    TBSdkLogControl.setWarnLevel();
                }
                break;
            case 4:
                if (this.context != null) {
                    try {
                        // 0 is PERMISSION_GRANTED; without the permission the network type is
                        // reported as "Unknown".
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
                            // With no active or connected network, Hub.networkTypes keeps whatever
                            // it held before.
                            if (networkInfo == null || !networkInfo.isConnected()) {
                                break;
                            }
                            // Type 1 is Wi-Fi and type 0 is mobile; any other type leaves the
                            // slots unchanged.
                            if (1 == networkInfo.getType()) {
                                Hub.networkTypes[0] = "Wi-Fi";
                                break;
                            } else if (networkInfo.getType() == 0) {
                                String[] strArr = Hub.networkTypes;
                                strArr[0] = "2G/3G";
                                // Only mobile networks fill slot 1, with the subtype name.
                                strArr[1] = networkInfo.getSubtypeName();
                                break;
                            }
                        }
                    } catch (Exception e) {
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
                configManager.deviceInfo = new HashMap();
                configManager.appInfo = new HashMap();
                configManager.locationInfo = new HashMap();
                configManager.putDeviceInfo("br", Build.BRAND);
                configManager.putDeviceInfo("dc", Build.MODEL);
                configManager.putDeviceInfo("ot", Build.VERSION.RELEASE);
                configManager.putDeviceInfo("ov", Build.DISPLAY);
                configManager.putDeviceInfo("ll", MzSystemUtils.getCurrentLanguage());
                // With a null context, only the Build and language fields are collected.
                if (lockSubjectDepend.context != null) {
                    configManager.putDeviceInfo("op", null);
                    Point point;
                    Context context2 = lockSubjectDepend.context;
                    Display defaultDisplay = null;
                    Point point2 = null;
                    Point point3 = new Point();
                    try {
                        WindowManager windowManager = (WindowManager) context2.getSystemService(Context.WINDOW_SERVICE);
                        if (windowManager != null) {
                            defaultDisplay = windowManager.getDefaultDisplay();
                            // Throws on devices without Display.getSize, falling back to width/height below
                            Display.class.getMethod("getSize", new Class[]{Point.class});
                            defaultDisplay.getSize(point3);
                            point2 = point3;
                        }
                    } catch (Exception e2) {
                        // The fallback still publishes point3, so "ss" is "0.0" if no display was
                        // obtained.
                        point = point3;
                        CommonUtils.logErrorFormatted("e", "Display.getSize isn't available on older devices.");
                        if (defaultDisplay != null) {
                            point3.x = defaultDisplay.getWidth();
                            point3.y = defaultDisplay.getHeight();
                        } else {
                            CommonUtils.logErrorFormatted("e", "error get display");
                        }
                        point2 = point;
                    }
                    // point2 stays null only when no WindowManager is returned.
                    if (point2 == null) {
                        DebugLogger.e("b", "screen information not available.");
                    } else {
                        ((HashMap) configManager.deviceInfo).put("ss", point2.x + "." + point2.y);
                    }
                    String netWorkType = MzSystemUtils.getNetWorkType(lockSubjectDepend.context);
                    if (!TextUtils.isEmpty("nt") && netWorkType != null && !netWorkType.isEmpty()) {
                        ((HashMap) configManager.locationInfo).put("nt", netWorkType);
                    }
                    Context context3 = lockSubjectDepend.context;
                    configManager.putAppInfo("pn", context3.getPackageName());
                    configManager.putAppInfo("pv", MzSystemUtils.getAppVersionName(context3));
                    configManager.putAppInfo("pvc", MzSystemUtils.getAppVersionCode(context3));
                    // 1 when some receiver in this package handles the push message action, else
                    // 0.
                    configManager.putAppInfo("st", !TextUtils.isEmpty(MzSystemUtils.findReceiver(context3, "com.meizu.ups.push.intent.MESSAGE", context3.getPackageName())) ? 1 : 0);
                }
                DebugLogger.i("b", "Subject created successfully.");
                HashMap hashMap = (HashMap) configManager.deviceInfo;
                HashMap hashMap2 = (HashMap) configManager.appInfo;
                HashMap hashMap3 = (HashMap) configManager.locationInfo;
                // Empty sections are left out of the upload body rather than sent as empty
                // objects.
                if (hashMap.size() > 0) {
                    uploadData.put("di", hashMap);
                }
                if (hashMap2.size() > 0) {
                    uploadData.put("ai", hashMap2);
                }
                if (hashMap3.size() > 0) {
                    uploadData.put("li", hashMap3);
                }
                Context context4 = this.context;
                RequestClient instance;
                // Double-checked creation. Only the first caller's context builds the shared
                // client, and later contexts are ignored.
                if (RequestClient.instance == null) {
                    synchronized (RequestClient.lock) {
                        if (RequestClient.instance == null) {
                            RequestClient.instance = new RequestClient(context4);
                        }
                    }
                }
                instance = RequestClient.instance;
                String jSONObject = new JSONObject(uploadData).toString();
                instance.getClass();
                HashMap hashMap4 = new HashMap(2);
                byte[] bArr = KeyStore2.getCurrent().xSKey;
                // The S key wins when both are set. At most one key header is attached, and none
                // if both are empty.
                if (bArr == null || bArr.length <= 0) {
                    byte[] bArr2 = KeyStore2.getCurrent().xAKey;
                    if (bArr2 != null && bArr2.length > 0) {
                        String str = new String(KeyStore2.getCurrent().xAKey);
                        DebugLogger.d("b", "attach x_a_key");
                        hashMap4.put("X-A-Key", str);
                    }
                } else {
                    String str2 = new String(bArr);
                    DebugLogger.d("b", "attach x_s_key");
                    hashMap4.put("X-S-Key", str2);
                }
                try {
                    // Failures are printed and dropped, with no retry.
                    RequestClient.post(hashMap4, jSONObject);
                    break;
                } catch (Exception e3) {
                    e3.printStackTrace();
                    break;
                }
            default:
                // Unknown task types behave like case 0.
                MediaTaskHolder.getOaidHelper().initAuthToken(this.context);
                break;
        }
    }

}
