/*
 * Keeps process-wide singletons: a map-backed service registry and a module registry, both built
 * once in the static initializer, plus the application context. Once appContext is set,
 * initServices checks that the network, log and push services resolve, and only then resolves the
 * startup service. resolveService looks up by class through the same registry. When appContext is
 * unset, getApplicationContext falls back to reading the Application from Android's ActivityThread
 * by reflection.
 */
package app.core;

import android.app.Application;
import android.content.Context;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.concurrent.locks.ReentrantLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import app.executor.TaskExecutor;
import app.log.LogUtil;
import app.module.ModuleRegistry;
import ad.sdk.AppNetUtils;
import utils.PushUtils;
import app.registry.MapServiceRegistry;
import app.services.ServiceRegistry;
import app.startup.StartupService;

public abstract class AppHolder {
    public static final ModuleRegistry moduleRegistry;
    /** The module registry as the app's task executor. */
    public static final TaskExecutor executor;
    public static volatile Context appContext;
    public static volatile boolean initDone;
    public static final ReentrantLock initLock = new ReentrantLock();
    public static volatile ServiceRegistry serviceRegistry;
    public static boolean servicesReady = true;

    static {
        // The registry's two maps and its lock are assigned directly here, and the registry is
        // published through serviceRegistry only after all three are set.
        MapServiceRegistry registry = new MapServiceRegistry();
        registry.services = new HashMap<>();
        registry.providers = new HashMap<>();
        registry.lock = new ReentrantReadWriteLock();
        serviceRegistry = registry;
        moduleRegistry = new ModuleRegistry();
        executor = moduleRegistry;
    }

    /**
     * Synchronized, so concurrent first calls run the reflective lookup one at a time. The
     * Application it finds is returned but not stored in appContext, so every call repeats the
     * lookup until appContext is set. Any failure is printed and the method returns null.
     */
    public static synchronized Context getApplicationContext() {
        Application app;
        app = null;
        if (appContext != null) {
            return appContext;
        }
        try {
            Class<?> activityThreadClass = Class.forName("android.app.ActivityThread");
            Method currentActivityThreadMethod = activityThreadClass.getDeclaredMethod("currentActivityThread");
            Field applicationField = activityThreadClass.getDeclaredField("mInitialApplication");
            applicationField.setAccessible(true);
            Object activityThread = currentActivityThreadMethod.invoke(null);
            app = (Application) applicationField.get(activityThread);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return app;
    }

    public static void initServices() {
        if (appContext == null) {
            return;
        }

        ServiceRegistry registry = serviceRegistry;
        if (registry == null) {
            return;
        }
        if (registry.resolveService(AppNetUtils.class) == null || serviceRegistry.resolveService(LogUtil.class) == null || serviceRegistry.resolveService(PushUtils.class) == null) {
            return;
        }
        serviceRegistry.resolveService(StartupService.class);
    }

    public static Object resolveService(Class cls) {
        return serviceRegistry.getMatching(cls, null);
    }
}
