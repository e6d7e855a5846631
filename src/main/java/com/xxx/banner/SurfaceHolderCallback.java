package com.xxx.banner;

import android.view.SurfaceHolder;

/**
 * Handling callbacks for SurfaceView
 */
final class SurfaceHolderCallback implements SurfaceHolder.Callback {
    
    public VideoPlayer player;

    public SurfaceHolderCallback() {
    }

    @Override
    public final void surfaceChanged(SurfaceHolder arg0, int arg1, int arg2, int arg3) { 
    }

    @Override
    public final void surfaceCreated(SurfaceHolder arg0) {
        // Set before creating the player, because restarts and re-prepares check surfaceReady.
        player.surfaceReady = true;
        player.postState(0);
    }

    @Override
    public final void surfaceDestroyed(SurfaceHolder arg0) {
        // Surface teardown is shared with TextureListener.
        VideoPlayer.onSurfaceLost(player);
    }
}
