package popad;

import android.util.Log;

import playback.VideoPlayCallback;

/**
 * Player events of the floating video ad; only errors are logged, the ad keeps its own controls.
 */
public final class TencentVideoEventListener extends VideoPlayCallback {
    @Override
    public void error() {
        Log.e("PopFloatingActivity", "floating video ad failed to play");
    }
}
