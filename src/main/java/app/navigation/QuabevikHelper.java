/*
 * Starts the Quabevik ad SDK at most once and keeps a static registry of ad slots that releaseAll
 * empties.
 */
package app.navigation;

import com.quabevik.main.QuabevikManager;

import java.util.ArrayList;
import java.util.HashMap;

public final class QuabevikHelper {

    public static final HashMap registry;
    public static boolean initialized;

    static {
        new ArrayList<>();
        new HashMap<>();
        registry = new HashMap<>();
        initialized = false;
    }

    public static void init() {
        // The initialized flag keeps a second call from starting the SDK again.
        if (!initialized) {
            QuabevikManager.initOaidSdk();
            QuabevikManager.debug = true;
            QuabevikManager.debug = true;
            QuabevikManager.initDone = true;
            initialized = true;
        }
    }

    /**
     * Forgets every ad slot registered so far, before the ads are loaded again.
     */
    public static void releaseAll() {
        registry.clear();
    }
}
