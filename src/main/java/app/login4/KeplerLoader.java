/*
 * Lazily created singleton that acts as a Glide request-manager factory, a Gson object constructor
 * and a digest callback, plus a static entry point for starting an external authorization flow.
 * launchExternal chooses by the app's version code: at or above the threshold it sends a throttled
 * network auth request, otherwise it posts a LaunchTask through the passport manager's target
 * view.
 */
package app.login4;

import android.app.Activity;
import android.content.Context;

import config.AppConfig;
import app.crypto.DeviceInfo2;
import app.crypto.LaunchTimes;
import app.crypto.NetworkTask;
import app.crypto.SettingsHolder;
import app.digest.ExternalCallback;
import app.dispatch.ImageRequestManager;
import app.kepler.login.KeplerLoginHelper;
import app.launch.LaunchTask;
import app.lifecycle.ConfigHolder;
import app.lifecycle.LifecycleTracker;
import app.lifecycle.RequestManagerFactory;
import app.passport.PassportManager;
import app.push.PushProxy;
import app.util.CommonUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.google.gson.internal.ObjectConstructor;
import com.braneza.voguemini.utils.helper.CallbackDispatcher;
import com.kepler.jd.sdk.JdView;

import java.security.MessageDigest;
import java.util.TreeMap;

public final class KeplerLoader implements RequestManagerFactory, ObjectConstructor, ExternalCallback {

    /**
     * Singleton slot; written only by getInstance under the class lock.
     */
    public static KeplerLoader instance;
    /**
     * Created together with the singleton on the first getInstance call, with arguments 27 and
     * false.
     */
    public static PassportManager config;

    public static void launchExternal(Activity activity, PassportManager self) {
        CommonUtils.logError("kepler", "启动外部调用");
        //大于等于此版本去服务器获取
        if (DeviceInfo2.getVersionCode(activity) >= 20450) {
            long currentTimeMillis = System.currentTimeMillis();
            // lastLaunch is updated on every call, even a dropped one, so calls at 0 ms, 1500 ms
            // and 3000 ms send only the first request, because each later gap to the previous call
            // is 1500 ms.
            long elapsed = currentTimeMillis - LaunchTimes.lastLaunch;
            LaunchTimes.lastLaunch = currentTimeMillis;
            if (elapsed > 2000) {
                KeplerLoginHelper loginHelper = SettingsHolder.settings;
                // The helper's signature goes into the URL twice, as the key and inside the
                // callback scheme, together with the device's local IP; ua and referer stay empty.
                String url = "https://dg.k.jd.com/plogin/startauth?appid=100&kpkey=" + loginHelper.signature + "&schema=sdkback" + loginHelper.signature + "://keplerLoginFlag=10010&client_ip=" + AppConfig.getLocalIp(activity) + "&ua=&referer=";
                PushProxy client = new PushProxy(url, null, "get");
                CallbackDispatcher dispatcher = new CallbackDispatcher(activity);
                // Runs the GET through a NetworkTask tagged "auth" with code 19, reporting back
                // through a dispatcher bound to the calling activity.
                NetworkTask request = new NetworkTask(client, "auth", 19, dispatcher);
                request.start();
            }
        } else {
            CommonUtils.logDebug("kepler", "appXXX，启动H5");
            // Older versions skip the network and post a LaunchTask with mode 1 on the object
            // JdView.c returns for the manager's target.
            JdView.c((JdView) self.target).post(new LaunchTask(self, 1));
        }
    }

    /**
     * Synchronized lazy initialization: the first caller creates both the instance and the static
     * config, and later callers get the same instance.
     */
    synchronized public static KeplerLoader getInstance() {
        if (instance == null) {
            KeplerLoader deps = new KeplerLoader();
            config = new PassportManager(27, false);
            instance = deps;
        }
        return instance;
    }

    @Override
    public final RequestManager build(Glide glide, LifecycleTracker lifecycle, ConfigHolder treeNode, Context context) {
        // Each call returns a new ImageRequestManager wired to the given Glide instance,
        // lifecycle, config holder and context.
        return new ImageRequestManager(glide, lifecycle, treeNode, context);
    }

    @Override
    public final Object construct() {
        // As a Gson ObjectConstructor, this yields a fresh empty sorted map for each deserialized
        // value.
        return new TreeMap();
    }

    @Override
    public final void updateDigest(byte[] digest, Object data, MessageDigest messageDigest) {

    }
}
