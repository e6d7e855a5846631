package appcontext;

import android.content.Context;

import app.context.ApplicationHolder;

/**
 * The application context for code that has none at hand.
 */
public final class ContextProvider {

    private ContextProvider() {
    }

    public static Context get() {
        return ApplicationHolder.getApplication();
    }
}
