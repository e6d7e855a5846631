package app.navigation;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import app.config4.AppConstants;

/**
 * Saves a bitmap as a JPEG under the video picture folder.
 */
public final class ImageSaver {
    private ImageSaver() {
    }

    /**
     * Writes bitmap to videoPicDir/&lt;time&gt;.jpg and returns the file's path.
     * Throws FileNotFoundException when the file can't be created or written.
     */
    public static String saveBitmap(Bitmap bitmap) throws FileNotFoundException {
        File file = new File(AppConstants.videoPicDir, System.currentTimeMillis() + ".jpg");
        if (!FileHelper.createFile(file)) {
            throw new FileNotFoundException(file.getAbsolutePath());
        }
        FileOutputStream out = new FileOutputStream(file);
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();
        } catch (IOException e) {
            file.delete();
            FileNotFoundException failure = new FileNotFoundException(file.getAbsolutePath());
            failure.initCause(e);
            throw failure;
        } finally {
            try {
                out.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return file.getAbsolutePath();
    }
}
