/*
 * Follows the app's activities through lifecycle callbacks. In the activities list, the most
 * recently created, started or resumed activity is last. Permission-request activities are left
 * out, and destroyed ones are removed. startedCount counts started activities. A stop caused by a
 * configuration change lowers changingConfigCount below zero instead, so the matching restart
 * cancels it rather than counting again. When the started count is zero or less at a start or a
 * stop, verifyCache checks the cache map.
 */
package app.context;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.brilavo.tdframework.utils.permission.PermissionUtils$PermissionActivity;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;

public final class ActivityTracker implements Application.ActivityLifecycleCallbacks {

    public final LinkedList activities;
    public final HashMap cache;
    public int startedCount;
    public int changingConfigCount;

    public ActivityTracker() {
        activities = new LinkedList();
        cache = new HashMap();
        startedCount = 0;
        changingConfigCount = 0;
    }

    public final void verifyCache() {
        HashMap hashMap = cache;
        if (!hashMap.isEmpty()) {
            // Only the first cached value is checked; a non-null one is of an unexpected type
            Iterator iterator = hashMap.values().iterator();
            if (iterator.hasNext() && iterator.next() != null) {
                throw new ClassCastException();
            }
        }
    }

    /**
     * An activity that is already last stays put, one elsewhere in the list is moved to the end,
     * and a new one is appended, so no activity appears twice.
     */
    public final void trackActivity(Activity activity) {
        if (activity.getClass() != PermissionUtils$PermissionActivity.class) {
            LinkedList list = activities;
            if (list.contains(activity)) {
                if (!((Activity) list.getLast()).equals(activity)) {
                    list.remove(activity);
                    list.addLast(activity);
                    return;
                }
                return;
            }
            list.addLast(activity);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        trackActivity(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        trackActivity(activity);
        // A start with no other activity counted as started checks the cache before the count goes
        // up.
        if (startedCount <= 0) {
            verifyCache();
        }
        int count = changingConfigCount;
        // Example: a rotation stop sets changingConfigCount to -1. The recreated activity's start
        // brings it back to 0 and leaves startedCount unchanged.
        if (count < 0) {
            changingConfigCount = count + 1;
        } else {
            startedCount++;
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        trackActivity(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // A stop during a configuration change leaves startedCount alone, because the activity is
        // started again right after.
        if (activity.isChangingConfigurations()) {
            changingConfigCount--;
            return;
        }
        int count = startedCount - 1;
        startedCount = count;
        if (count <= 0) {
            verifyCache();
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        activities.remove(activity);
    }
}
