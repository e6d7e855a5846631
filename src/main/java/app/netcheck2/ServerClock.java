package app.netcheck2;

/**
 * Difference between the server clock and the device clock, in milliseconds, used to correct
 * signing times.
 */
public final class ServerClock {
    public static volatile long skewMillis = 0L;

    private ServerClock() {
    }
}
