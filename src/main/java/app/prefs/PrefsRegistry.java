package app.prefs;

/**
 * Lock shared by all preference stores for their commits, so writes to disk never interleave.
 */
public final class PrefsRegistry {
    public static final Object lock = new Object();

    private PrefsRegistry() {
    }
}
