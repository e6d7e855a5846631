/*
 * Activity opened through a deep link. When the link host starts with keplerLoginFlag=10010, it
 * sends a token check request, and after handling the link it finishes itself. The request URL
 * combines the signature from SettingsHolder.settings, the one-key login token, an expiry six
 * months ahead and the device's local IP. A NetworkTask runs the request, and TokenCallback
 * handles the reply.
 */
package com.kepler.jd.sdk;

import app.kepler.login.KeplerLoginHelper;

import android.content.Context;
import android.os.Bundle;

import app.util.CommonUtils;

import java.util.Calendar;

import app.crypto.KeplerState;
import app.crypto.NetworkTask;
import app.crypto.SettingsHolder;

import app.push.PushProxy;

import app.login.TokenCallback;

import config.AppConfig;

import app.analytics.AnalyticsTracker;

public class KeplerBackActivity extends SuActivity {


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String mPath = this.getIntent().getData().getHost();
        if (!AppConfig.isEmpty(mPath)) {
            boolean debug = KeplerState.debug;
            if (mPath.startsWith("keplerLoginFlag=10010")) {
                KeplerLoginHelper keplerLoginHelper = SettingsHolder.settings;
                Context context = AnalyticsTracker.context;
                // Without the tracker's context no local IP can be read, so only an error is
                // logged and no request is sent.
                if (context == null) {
                    CommonUtils.logError("kepler", "code get token,context==null");
                } else {
                    // The expiry is the current time plus six months, converted to seconds since
                    // the epoch by dividing getTime's milliseconds by 1000.
                    Calendar calendar = Calendar.getInstance();
                    calendar.add(Calendar.MONTH, 6);
                    long time = calendar.getTime().getTime() / 1000L;
                    String url = "https://dg.k.jd.com/plogin/checktoken?appid=YOUR_APP_ID&kpkey=" + keplerLoginHelper.signature
                            + "&onekeytoken=" + onekey.OneKeyLogin.manager.token + "&expired=" + time
                            + "&client_ip=" + AppConfig.getLocalIp(context) + "&ua=&referer=";
                    PushProxy fetcher = new PushProxy(url, null, "get");
                    NetworkTask task = new NetworkTask(fetcher, "getpt_key", 19, new TokenCallback());
                    task.start();
                }
            }
        }
        finish();
    }

}
