/*
 * Sends tracking GET requests one after another from one background thread. addUrls appends to a
 * list guarded by the thread object's monitor and wakes the worker. The worker takes the oldest
 * url, sends it, pauses 50 ms and waits again when the list is empty. sendTrack can also be called
 * directly, as LogUploader does, and follows 302 redirects.
 */
package com.xxx.device;

import android.util.Log;

import com.quabevik.main.QuabevikBannerAd;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

public final class TrackSender implements Runnable {
    public static TrackSender instance;
    public final ArrayList urls = new ArrayList();
    public boolean running = true;
    public final Thread thread = new Thread(this);

    private TrackSender() {
        this.thread.start();
    }

    public static TrackSender getInstance() {
        if (instance == null) {
            instance = new TrackSender();
        }
        return instance;
    }

    public final void addUrls(ArrayList arrayList) {
        synchronized (this.thread) {
            for (Object obj : arrayList) {
                this.urls.add((String) obj);
            }
            // notify must be called while holding the same monitor that run waits on, otherwise it
            // throws IllegalMonitorStateException.
            this.thread.notify();
        }
    }

    public final void run() {
        while (this.running) {
            try {
                String url = null;
                synchronized (this.thread) {
                    if (this.urls.size() > 0) {
                        url = (String) this.urls.remove(0);
                    } else {
                        // After waking, the loop goes back to the top and takes the url on the
                        // next pass.
                        this.thread.wait();
                    }
                }
                if (url != null) {
                    int[] values = QuabevikBannerAd.bannerSizeTypes;
                    sendTrack(url);
                    Thread.sleep(50);
                }
            } catch (Exception e) {
            }
        }
    }

    public static void sendTrack(String url) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setRequestMethod("GET");
        // Only a 6-second connect timeout is set, so a slow response can still block the thread.
        conn.setConnectTimeout(6000);
        String ua = DeviceUtils.getUserAgent();
        if (ua != null) {
            conn.addRequestProperty("User-Agent", ua);
        }
        try {
            int resultCode = conn.getResponseCode();
            // follow a redirect before reporting
            if (resultCode != 200 && resultCode == 302) {
                String redirectUrl = conn.getHeaderField("Location");
                if (redirectUrl != null && redirectUrl.length() > 0) {
                    // Each redirect hop opens a fresh connection by recursion, with the same user
                    // agent.
                    sendTrack(redirectUrl);
                }
            }
            // Logged whenever a response code arrives, whatever it is.
            Log.i("SendTrack", "success");
        } catch (Exception e) {
        } finally {
            // Exceptions after connecting are swallowed, but a bad URL or a failing openConnection
            // throws to the caller.
            conn.disconnect();
        }
    }
}
