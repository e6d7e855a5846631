/*
 * Forwards SurfaceView surface events to a VideoPlayer: creation marks the surface ready and posts
 * state 0 to build the player, and destruction hands off to onSurfaceLost. The player field must
 * be set before any callback arrives.
 */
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
    public final void surfaceChanged(SurfaceHolder holder, int format, int width, int height) { 
    }

    @Override
    public final void surfaceCreated(SurfaceHolder holder) {
        player.surfaceReady = true;
        player.postState(0);
    }

    @Override
    public final void surfaceDestroyed(SurfaceHolder holder) {
        VideoPlayer.onSurfaceLost(player);
    }
}
