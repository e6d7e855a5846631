/*
 * Sets up the app process at start: it records the running version in private preferences, then
 * decides per process whether to run AppConfig.init and whether to give WebView a separate data
 * directory. onCreate first hands the instance to ApplicationHolder and publishes the static
 * appContext, so later code in the process can reach a Context. Memory callbacks are passed on to
 * Glide's cache, and the service and receiver teardown calls are wrapped so they never throw.
 */
package com.braneza.voguemini.application;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.WebView;

import androidx.multidex.MultiDexApplication;

import com.bumptech.glide.Glide;

import app.context.ApplicationHolder;

import config.AppConfig;

import java.lang.reflect.Method;

public class VogueMini extends MultiDexApplication {

    /**
     * Null until onCreate runs; set once per process to the application context.
     */
    public static Context appContext;
    public String appVersion;
    public SharedPreferences sharedPreferences;

    @Override
    public final void onCreate() {
        super.onCreate();
        ApplicationHolder.init(this);
        appContext = getApplicationContext();
        sharedPreferences = getSharedPreferences("issue_info", Context.MODE_PRIVATE);
        // Compared with the stored versionName: on a fresh install the stored value is "", so
        // is_first_run is set to true, and because "" differs from "5.7.32" the version is stored
        // and id_bubble is reset to -1 in the same commit.
        appVersion = "5.7.32";
        String versionName = sharedPreferences.getString("versionName", "");
        boolean needCommit = false;
        SharedPreferences.Editor editor = sharedPreferences.edit();
        if (TextUtils.isEmpty(versionName)) {
            editor.putBoolean("is_first_run", true);
            needCommit = true;
        }
        if (!appVersion.equals(versionName)) {
            editor.putString("versionName", appVersion);
            editor.putInt("id_bubble", -1);
            needCommit = true;
        }
        if (needCommit) {
            // commit writes to disk synchronously before returning; nothing is written on a start
            // where both checks pass.
            editor.commit();
        }
        String processName = "";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            processName = Application.getProcessName();
        } else {
            // Before API 28 there is no public getter, so the hidden
            // ActivityThread.currentProcessName is called by reflection; any failure leaves
            // processName empty.
            try {
                @SuppressLint("PrivateApi")
                Class<?> activityThread = Class.forName("android.app.ActivityThread");
                @SuppressLint("DiscouragedPrivateApi")
                Method method = activityThread.getDeclaredMethod("currentProcessName");
                Object invoke = method.invoke(null);
                if (invoke instanceof String) {
                    processName = (String) invoke;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // An empty name, meaning the lookup failed, and the main process both run AppConfig.init;
        // only processes with a different name skip it.
        if (TextUtils.isEmpty(processName)) {
            AppConfig.init();
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    WebView.setDataDirectorySuffix(processName);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (getPackageName().equals(processName)) {
            AppConfig.init();
        } else {
            // Secondary processes need their own WebView data directory
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    WebView.setDataDirectorySuffix(processName);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public final void onLowMemory() {
        super.onLowMemory();
        Glide.get(this).onLowMemory();
    }

    @Override
    public final void onTrimMemory(int level) {
        super.onTrimMemory(level);
        Glide.get(this).onTrimMemory(level);
    }

    @Override
    public final void unbindService(ServiceConnection conn) {
        try {
            super.unbindService(conn);
        } catch (Exception e) {
            // ignore services that are not bound
        }
    }

    @Override
    public final void unregisterReceiver(BroadcastReceiver receiver) {
        try {
            super.unregisterReceiver(receiver);
        } catch (Exception e) {
            // ignore receivers that are not registered
        }
    }
}
