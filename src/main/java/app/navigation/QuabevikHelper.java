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
        if (!initialized) {
            QuabevikManager.d();
            QuabevikManager.a = true;
            QuabevikManager.a = true;
            QuabevikManager.b = true;
            initialized = true;
        }
    }
}
