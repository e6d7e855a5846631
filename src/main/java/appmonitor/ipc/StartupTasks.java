package appmonitor.ipc;

/**
 * Work the monitor's modules want done once the monitor starts; none is added here.
 */
public final class StartupTasks {
    private StartupTasks() {
    }

    public static void run() {
    }
}
