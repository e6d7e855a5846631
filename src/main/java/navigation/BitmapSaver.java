package navigation;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import app.context.ApplicationHolder;

/**
 * Writes a bitmap (a video frame or a picture to share) to a JPEG file of the app's own storage.
 */
public final class BitmapSaver {
    private BitmapSaver() {
    }

    /** Returns the absolute path of the written file. */
    public static String save(Bitmap bitmap) throws FileNotFoundException {
        Context context = ApplicationHolder.getApplication();
        if (context == null || bitmap == null) {
            throw new FileNotFoundException("no storage for the picture");
        }
        File dir = context.getExternalFilesDir("share");
        if (dir == null) {
            dir = new File(context.getFilesDir(), "share");
        }
        if (!dir.exists() && !dir.mkdirs()) {
            throw new FileNotFoundException("cannot create " + dir);
        }
        File file = new File(dir, "shot_" + System.currentTimeMillis() + ".jpg");
        FileOutputStream out = new FileOutputStream(file);
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();
        } catch (IOException e) {
            throw new FileNotFoundException(e.getMessage());
        } finally {
            try {
                out.close();
            } catch (IOException ignored) {
            }
        }
        return file.getAbsolutePath();
    }
}
