package navigation;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * Root folder of the app's files: its external files folder when storage is mounted, otherwise
 * its internal files folder.
 */
public final class DirectoryHelper {
    private DirectoryHelper() {
    }

    public static String getRootDir(Context context) {
        File dir = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            dir = context.getExternalFilesDir(null);
        }
        if (dir == null) {
            dir = context.getFilesDir();
        }
        return dir.getAbsolutePath();
    }
}
