/*
 * Downloads the body at the request's target address on a thread of its own, then writes it with
 * the current time into the "kepler_public" preferences. start is the way in, and callers see the
 * result only by reading the preferences later. A failure leaves the value already stored
 * untouched.
 */
package kepler;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import app.context.ApplicationHolder;
import app.push.PushProxy;
import responses.ConfigResponseHandler;

/**
 * Fetches one configuration of the JD page accelerator in the background and keeps it in the
 * "kepler_public" preferences under its key, with the time of the fetch.
 */
public class ConfigTask {
    public final PushProxy request;
    public final String key;
    public final int flags;
    public final ConfigResponseHandler handler;

    public ConfigTask(PushProxy request, String key, int flags, ConfigResponseHandler handler) {
        this.request = request;
        this.key = key;
        this.flags = flags;
        this.handler = handler;
    }

    public void start() {
        // Each call starts a fresh thread, so two starts for one key fetch in parallel and the
        // last to finish is kept.
        new Thread(new Runnable() {
            @Override
            public void run() {
                fetch();
            }
        }, "kepler-config").start();
    }

    private void fetch() {
        Object target = request.target;
        // Only a String target is used as the address; anything else, including null, ends the
        // fetch.
        if (!(target instanceof String)) {
            return;
        }
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL((String) target).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            // Any status but 200 stores nothing.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return;
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            in.close();
            // AppContext's context comes first and the application is the fallback; without
            // either, the downloaded text is dropped.
            Context context = AppContext.context != null ? AppContext.context : ApplicationHolder.getApplication();
            if (context == null) {
                return;
            }
            SharedPreferences prefs = context.getSharedPreferences("kepler_public", 0);
            // The body is decoded as UTF-8 and saved under key with the fetch time, and apply
            // writes to disk in the background.
            prefs.edit().putString(key, out.toString("UTF-8"))
                    .putLong("AccelerateCacheLastTimeNet", System.currentTimeMillis()).apply();
        } catch (Exception e) {
            // the next check asks again
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
