/*
 * Bundles several app-wide callbacks into one object. It reports fragment page views to Snowplow
 * under a derived title, asks JPush for the device alias, and emits one value to an RxJava stream
 * after running a timeout task. It switches the ShanYan SDK's network only when the APK ships the
 * SDK's native core library for this device. The members share no state, and switchNetwork relies
 * on getZipEntry for its library check.
 */
package app.auth.callback;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import androidx.fragment.app.Fragment;

import app.factory.ObjectFactory;
import app.image.ImageCallback;
import app.navigation.AliasCallback;
import app.netcheck.ShanYanUtils;
import app.shanyan.ShanYanInitCallback;
import app.task.TimeoutEventTask;
import image.resource.AppLifecycleCallback;

import cn.jpush.android.api.JPushInterface;

import com.dorlador.self.countlibrary.snowplow.ChannelSource;
import com.dorlador.self.countlibrary.snowplow.SnowplowCountHelper;
import com.braneza.voguemini.application.VogueMini;
import com.sensorsdata.analytics.android.sdk.SensorsDataFragmentTitle;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class InitParams implements ShanYanInitCallback, AliasCallback, AppLifecycleCallback, ObservableOnSubscribe {
    /**
     * Shared holder for one instance; volatile so a write from one thread is seen by others.
     * Nothing in this class assigns it.
     */
    public static volatile InitParams instance;

    /**
     * No-op; nothing here reacts to the app-ready event.
     */
    @Override
    public final void onAppReady() {
    }

    /**
     * The argument must be an androidx Fragment or the cast below throws; a null fragment, or one
     * with no activity, sends nothing. Title priority: the SensorsDataFragmentTitle annotation's
     * title, else a ChannelSource fragment's channel, else the fragment class name.
     */
    public final void onFragmentShow(Object fragment) {
        String title;
        if (fragment != null) {
            SnowplowCountHelper.getInstance();
            Log.e("AppLifecycleHelper", "fragmentShow: " + fragment.getClass().getName());
            Activity activity = ((Fragment) fragment).getActivity();
            if (activity != null) {
                CharSequence activityTitle = activity.getTitle();
                String activityName = activity.getClass().getName();
                String fragmentName = fragment.getClass().getName();
                SensorsDataFragmentTitle titleAnnotation = null;
                if (fragment.getClass().isAnnotationPresent(SensorsDataFragmentTitle.class)) {
                    SensorsDataFragmentTitle annotation = (SensorsDataFragmentTitle) fragment.getClass().getAnnotation(SensorsDataFragmentTitle.class);
                    if (annotation != null) {
                        title = annotation.title();
                    } else {
                        title = fragmentName;
                    }
                    titleAnnotation = annotation;
                } else {
                    title = fragmentName;
                }
                // The channel overrides only when no annotation was found, so an annotated
                // fragment keeps its annotation title even if it is also a ChannelSource.
                if (titleAnnotation == null && (fragment instanceof ChannelSource)) {
                    title = ((ChannelSource) fragment).getChannel();
                }
                // Reached with an empty title only when the annotation title or the channel was
                // empty. Example: an annotated fragment with title "" inside an activity titled
                // "Shop" is tracked as "Shop", but inside one titled "myGQ" it falls back to its
                // class name.
                if (TextUtils.isEmpty(title)) {
                    if (TextUtils.isEmpty(activityTitle) || activityTitle.toString().equals("myGQ")) {
                        title = fragmentName;
                    } else {
                        title = activityTitle.toString();
                    }
                }
                // The event carries both class names as well as the title, so pages stay
                // distinguishable even when titles collide.
                SnowplowCountHelper helper = SnowplowCountHelper.getInstance();
                helper.track(SnowplowCountHelper.createEvent(title, activityName, fragmentName));
            }
        }
    }

    @Override
    public final void initJPushAlias() {
        // Asks JPush for the alias asynchronously; the result arrives through JPush's own
        // callback, not as a return value here.
        JPushInterface.getAlias(VogueMini.appContext, 13106);
    }

    @Override
    public final void subscribe(ObservableEmitter observableEmitter) {
        new TimeoutEventTask(11).run();
        observableEmitter.onNext("");
    }

    /**
     * Returns a fresh ObjectFactory on every call; nothing is cached.
     */
    public final Object create() {
        return new ObjectFactory();
    }

    /**
     * Calls into the ShanYan SDK only when the device is supported, the network check passes and
     * the native core library is present. Failures at any stage are logged and swallowed, so this
     * method does not throw to its caller.
     */
    public final void switchNetwork(Context context) {
        try {
            if (ShanYanUtils.checkSupport(context) && ShanYanUtils.checkNetwork(context)) {
                try {
                    ApplicationInfo applicationInfo = context.getApplicationInfo();
                    // Without an ApplicationInfo or its sourceDir the APK cannot be inspected, so
                    // the method gives up silently.
                    if (applicationInfo != null) {
                        if (applicationInfo.sourceDir == null) {
                            return;
                        }
                    } else {
                        return;
                    }
                    // The native library must be packaged for one of the device's ABIs
                    ZipFile zipFile = new ZipFile(applicationInfo.sourceDir);
                    ZipEntry soEntry;
                    try {
                        soEntry = getZipEntry(zipFile);
                    } finally {
                        // The archive is closed whether or not the lookup throws; afterwards only
                        // whether the entry is null is used.
                        zipFile.close();
                    }
                    if (soEntry == null) {
                        ShanYanUtils.logError("NetworkShanYanLogger", "not exist soFile");
                        return;
                    }
                } catch (Exception e) {
                    ShanYanUtils.logError("NetworkShanYanLogger", "isExistSoFile  Exception", e);
                    return;
                }
                try {
                    // Runs only after the library check succeeded; Throwable is caught so that an
                    // Error such as a native link failure is logged rather than crashing the app.
                    com.chuanglan.shanyan_sdk.utils.s_2.n(context);
                    ShanYanUtils.logError("NetworkShanYanLogger", "switchNetwork s.n");
                } catch (Throwable t) {
                    ShanYanUtils.logError("NetworkShanYanLogger", "switchNetwork Exception", t);
                }
            }
        } catch (Throwable t) {
            ShanYanUtils.logError("NetworkShanYanLogger", "switchNetwork check Exception", t);
        }
    }

    /**
     * No-op; the bitmap and callback are ignored.
     */
    public final void onBitmapReady(Bitmap bitmap, ImageCallback imageCallback) {
    }

    /**
     * Returns the first lib/<abi>/libShanYCore.so entry, trying ABIs in the device's preference
     * order, or null when the ABI list is empty or no ABI matches. Example: with ABIs [arm64-v8a,
     * armeabi-v7a] and only the armeabi-v7a library packaged, it returns
     * lib/armeabi-v7a/libShanYCore.so.
     */
    public static ZipEntry getZipEntry(ZipFile zipFile) {
        String[] abis = Build.SUPPORTED_ABIS;
        if (abis == null || abis.length <= 0) {
            return null;
        }
        for (String abi : abis) {
            ZipEntry entry = zipFile.getEntry("lib/" + abi + "/libShanYCore.so");
            ShanYanUtils.logDebug("NetworkShanYanLogger", "getZipEntry cupABI", abi);
            if (entry != null) {
                ShanYanUtils.logDebug("NetworkShanYanLogger", "getZipEntry exist cupABI", abi);
                return entry;
            }
        }
        return null;
    }
}
