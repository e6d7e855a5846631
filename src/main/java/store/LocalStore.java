package store;

import android.content.Context;

/**
 * Small key/value store of a screen's local data; nothing is stored in it here.
 */
public class LocalStore {
    public LocalStore(Context context) {
    }
}
