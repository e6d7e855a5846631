/*
 * Runs a thread's task after setting its OS priority, in a mode chosen by the constructor's
 * priority argument. Mode 0 expects a NamedThreadFactory: it uses priority 9, adds a StrictMode
 * policy when asked, and logs anything the task throws. Other values expect a
 * PriorityThreadFactory and take the priority from it. In both modes a throwable from the task is
 * caught, so it never reaches the thread's uncaught-exception handler.
 */
package app.thread;

import android.os.Process;
import android.os.StrictMode;
import android.util.Log;

import app.util2.TBSdkLogControl;
import threadpool.PriorityThreadFactory;

import java.util.concurrent.ThreadFactory;

public final class PriorityThread extends Thread {
    private static final int NAME_ONLY = 0;
    public final ThreadFactory refThread;
    public final int priority;

    public PriorityThread(ThreadFactory threadFactory, Runnable threadRunnable, String threadName, int priority) {
        super(threadRunnable, threadName);
        this.priority = priority;
        refThread = threadFactory;
    }

    @Override
    public final void run() {
        switch (priority){
            case NAME_ONLY:
                Process.setThreadPriority(9);
                if (((NamedThreadFactory)refThread).strictMode) {
                    // penaltyDeath makes any network access on this thread end the process.
                    StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().detectNetwork().penaltyDeath().build());
                }

                try {
                    super.run();
                } catch (Throwable e) {
                    // 6 equals Log.ERROR, so the message is written only when that level is
                    // loggable for the tag.
                    if (Log.isLoggable("GlideExecutor", 6)) {
                        Log.e("GlideExecutor", "Request threw uncaught throwable", e);
                    }
                }
                break;
            default:
                try {
                    // If the cast or the priority change throws, the error is swallowed and the
                    // task still runs at the inherited priority.
                    Process.setThreadPriority(((PriorityThreadFactory)refThread).threadPriority);
                } catch (Throwable e) {
                    e.toString();
                    TBSdkLogControl.setErrorLevel();
                }

                try {
                    super.run();
                } catch (Throwable e) {
                    e.toString();
                    Log.e("PriorityThread", "Task threw uncaught throwable", e);
                    TBSdkLogControl.setErrorLevel();
                }
        }
    }
}
