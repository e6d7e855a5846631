package camera;

import android.webkit.ValueCallback;

import java.io.File;

/**
 * A photo taken for a web page's file chooser: the file the camera writes, and the chooser's
 * callback that gets its URI (once).
 */
public class CameraHelper {
    public File cameraFile;
    public ValueCallback filePathCallback;
}
