package state;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;

import com.braneza.voguemini.activity.IndexActivity;

import java.util.List;

import app.context.ApplicationHolder;

/**
 * Whether the home screen is already running in one of the app's tasks.
 */
public final class AppState {
    private AppState() {
    }

    public static boolean isIndexStarted() {
        Context context = ApplicationHolder.getApplication();
        if (context == null) {
            return false;
        }
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        List<ActivityManager.AppTask> tasks = manager.getAppTasks();
        if (tasks == null) {
            return false;
        }
        String name = IndexActivity.class.getName();
        for (ActivityManager.AppTask task : tasks) {
            try {
                ActivityManager.RecentTaskInfo info = task.getTaskInfo();
                ComponentName base = info.baseActivity;
                ComponentName top = info.topActivity;
                if ((base != null && name.equals(base.getClassName())) || (top != null && name.equals(top.getClassName()))) {
                    return true;
                }
            } catch (RuntimeException e) {
                // a task that went away meanwhile
            }
        }
        return false;
    }
}
