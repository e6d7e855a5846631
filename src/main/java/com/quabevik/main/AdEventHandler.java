package com.quabevik.main;

import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;

import com.xxx.device.DeviceUtils;

import java.util.ArrayList;

/**
 * Cache events: 0 records a file length, 1 marks a pending file done, 2 reports connectivity.
 */
final class AdEventHandler extends Handler {
    public final QuabevikBannerAd banner;
    public final SharedPreferences prefs;
    public final ArrayList pendingFiles;

    public AdEventHandler(QuabevikBannerAd banner, SharedPreferences prefs, ArrayList pendingFiles) {
        this.banner = banner;
        this.prefs = prefs;
        this.pendingFiles = pendingFiles;
    }

    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                // The key is the file's URL, as loadCachedFiles reads it, and the value is its
                // length. commit writes synchronously.
                this.prefs.edit().putLong(msg.getData().getString("fileUrl"), msg.getData().getLong("fileLength")).commit();
                break;
            case 1:
                String name = (String) msg.obj;
                if (this.pendingFiles.contains(name)) {
                    this.pendingFiles.remove(name);
                }
                // When no pending file is left, onAdError fires at most once, guarded by
                // vload. An already empty list triggers on any 1 message.
                if (this.pendingFiles.size() == 0) {
                    if (this.banner.adListener != null && !this.banner.vload) {
                        this.banner.vload = true;
                        this.banner.adListener.onAdError();
                        break;
                    }
                    this.banner.vload = true;
                    break;
                }
                break;
            case 2:
                if (this.banner.adListener != null) {
                    // Reports 0 when the network is connected, 501 when offline.
                    this.banner.adListener.onAdProgress(this.banner, DeviceUtils.isNetworkConnected(QuabevikBannerAd.getContextOf(this.banner)) ? 0 : 501);
                    break;
                }
                break;
        }
        super.handleMessage(msg);
    }
}
