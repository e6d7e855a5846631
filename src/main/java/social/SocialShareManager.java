/*
 * Lazily makes one shared instance; only the first getInstance call's context is used, and later
 * calls return that instance whatever context they pass.
 */
package social;

import android.content.Context;

/**
 * The share set-up of the app, made once with the application context.
 */
public final class SocialShareManager {
    private static volatile SocialShareManager instance;

    public final Context context;

    private SocialShareManager(Context context) {
        // Stores the application context, not the caller's.
        this.context = context.getApplicationContext();
    }

    public static SocialShareManager getInstance(Context context) {
        if (instance == null) {
            synchronized (SocialShareManager.class) {
                if (instance == null) {
                    instance = new SocialShareManager(context);
                }
            }
        }
        return instance;
    }
}
