package app.crypto;

/**
 * When the shop app was last launched for a login (ms), for the throttle between launches.
 */
public final class LaunchTimes {
    public static volatile long lastLaunch;

    private LaunchTimes() {
    }
}
