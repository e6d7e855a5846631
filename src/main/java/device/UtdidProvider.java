/*
 * Returns a per-install id, created on the first request and kept in private SharedPreferences so
 * later calls return the same value.
 */
package device;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.nio.ByteBuffer;
import java.util.UUID;

/**
 * The device's install id for the SDK glue: made once (24 characters, from a random UUID) and
 * kept in the preferences.
 */
public final class UtdidProvider {
    private static final String PREFS = "utdid";
    private static final String KEY = "utdid";

    private UtdidProvider() {
    }

    /**
     * Synchronized so that two first calls can't each generate and store a different id.
     */
    public static synchronized String getUtdid(Context context) {
        if (context == null) {
            return null;
        }
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String utdid = prefs.getString(KEY, null);
        if (utdid == null) {
            UUID uuid = UUID.randomUUID();
            // The UUID's two 64-bit halves fill 16 bytes; padded Base64 of 16 bytes is 24
            // characters.
            byte[] bytes = ByteBuffer.allocate(16).putLong(uuid.getMostSignificantBits())
                    .putLong(uuid.getLeastSignificantBits()).array();
            utdid = Base64.encodeToString(bytes, Base64.NO_WRAP);
            // apply writes to disk asynchronously, but the in-memory preferences already hold the
            // value for the next call.
            prefs.edit().putString(KEY, utdid).apply();
        }
        return utdid;
    }
}
