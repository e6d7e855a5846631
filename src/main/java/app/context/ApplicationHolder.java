/*
 * Gives static access to the running Application. getApplication returns the stored instance, or
 * finds one by reflection through ActivityThread and stores it via init. init does its setup only
 * while no application is stored. It keeps the given instance, or a found one when given null,
 * then registers the shared ActivityTracker and copies the instance to AppContext.context.
 */
package app.context;

import android.app.Application;
import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public abstract class ApplicationHolder {
    public static Application application;
    public static final ActivityTracker tracker = new ActivityTracker();

    public static Application getApplication() {
        Application current = application;
        if (current != null) {
            return current;
        } else {
            Application found = findApplication();
            // init stores the found instance and registers the tracker, so later calls return from
            // the stored field.
            init(found);
            return found;
        }
    }

    /**
     * Calls ActivityThread.currentActivityThread().getApplication() through reflection. Any
     * reflection failure or a null result ends in a NullPointerException, so callers get either an
     * instance or an exception, never null.
     */
    public static Application findApplication() {
        try {
            Class<?> activityThreadClass = Class.forName("android.app.ActivityThread");
            Method currentActivityThreadMethod = activityThreadClass.getMethod("currentActivityThread");
            Method getApplicationMethod = activityThreadClass.getMethod("getApplication");
            Object invoke = currentActivityThreadMethod.invoke(null);
            Object application = getApplicationMethod.invoke(invoke);
            if (application != null) {
                return (Application) application;
            } else {
                throw new NullPointerException("u should init first");
            }
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        throw new NullPointerException("u should init first");
    }

    public static void init(Application application) {
        Log.e("SYLoginHelper", "init: ");
        // This check makes every call after the first a no-op, so the tracker is registered once
        // and the stored instance is never replaced.
        if (ApplicationHolder.application == null) {
            if (application == null) {
                ApplicationHolder.application = findApplication();
            } else {
                ApplicationHolder.application = application;
            }
            ApplicationHolder.application.registerActivityLifecycleCallbacks(tracker);
            app.AppContext.context = ApplicationHolder.application;
        }
    }

    /**
     * The application as a Context; the same object as getApplication().
     */
    public static android.content.Context getContext() {
        return getApplication();
    }
}
