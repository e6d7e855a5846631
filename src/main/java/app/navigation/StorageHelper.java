package app.navigation;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * Picks the app's storage root.
 */
public final class StorageHelper {
    private StorageHelper() {
    }

    /**
     * The app's external files folder when external storage is mounted, else its internal files
     * folder; "" without a context.
     */
    public static String getStoragePath(Context context) {
        if (context == null) {
            return "";
        }
        File dir = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            dir = context.getExternalFilesDir(null);
        }
        if (dir == null) {
            dir = context.getFilesDir();
        }
        return dir == null ? "" : dir.getAbsolutePath();
    }
}
