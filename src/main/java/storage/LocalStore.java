package storage;

import android.content.Context;

/**
 * The local key/value store (see store.LocalStore).
 */
public class LocalStore extends store.LocalStore {
    public LocalStore(Context context) {
        super(context);
    }
}
