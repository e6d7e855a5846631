package appmonitor.ipc;

import java.util.ArrayList;
import java.util.List;

import app.monitor.MonitorScheduler;

/**
 * Work the monitor's modules want done once the monitor starts; run hands each task to the
 * monitor's executor, once.
 */
public final class StartupTasks {
    private static final List<Runnable> tasks = new ArrayList<Runnable>();

    private StartupTasks() {
    }

    public static synchronized void add(Runnable task) {
        tasks.add(task);
    }

    public static synchronized void run() {
        for (Runnable task : tasks) {
            MonitorScheduler.execute(task);
        }
        tasks.clear();
    }
}
