package files;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

/**
 * File helpers of the web file chooser: the file of a path, and adding a photo to the gallery.
 */
public final class ApkInstaller {

    private ApkInstaller() {
    }

    /** The file at the path, or the named file inside it when a name is given. */
    public static File toFile(String path, String name) {
        return name == null ? new File(path) : new File(path, name);
    }

    /** Lets the media scanner add the file to the gallery. */
    public static void addToGallery(File file, Context context) {
        if (file == null || context == null) {
            return;
        }
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
    }
}
