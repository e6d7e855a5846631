/*
 * Mutable holder for audio, brightness, volume, seek position, touch area, window and orientation
 * values, with public fields and no behaviour of its own.
 */
package gesture;

import android.content.ContentResolver;
import android.media.AudioManager;
import android.view.Window;
import android.view.WindowManager;

import app.video.VideoLayoutHolder;

public final class PlayerState {
    public AudioManager audioManager;
    public float brightness;
    public ContentResolver contentResolver;
    public int maxVolume;
    public int orientation;
    public VideoLayoutHolder callback;
    public int screenOrientation;
    public int seekPosition;
    public int touchArea;
    public int volume;
    public Window window;
    public WindowManager.LayoutParams windowParams;
}
