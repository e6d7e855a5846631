/*
 * Feeds TextureView surface events into a VideoPlayer whose player field must be set first. When a
 * texture becomes available it marks the surface ready, replaces the player's Surface with one
 * wrapping the new texture, and posts state 0. Destruction goes through onSurfaceLost, and a size
 * change refreshes the host layout, falling back to a new prepare if that throws.
 */
package com.xxx.banner;

import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.TextureView;

/**
 * Handling callbacks for TextureView
 */
final class TextureListener implements TextureView.SurfaceTextureListener {
    
    public VideoPlayer player;

    public TextureListener() {
    }
    
    @Override
    public final void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        try {
            player.surfaceReady = true;
            
            // Make sure the surface is clear
            if (player.surface != null) {
                // The old wrapper is released before a new Surface is built over the new texture,
                // so only one Surface is live.
                player.surface.release();
            }
            player.surface = null;
            
            // attachSurface reuses this Surface instead of creating its own, because it only
            // builds one when the field is null.
            player.surface = new Surface(surfaceTexture);
            player.postState(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        VideoPlayer.onSurfaceLost(player);
        // Returning false indicates that the SurfaceTextureListener does not need to
        // release the SurfaceTexture when it returns.
        return false;
    }

    @Override
    public final void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        
        try {
            if (player.surfaceSizer != null) {
                int layoutMode = player.surfaceSizer.host.config.layoutMode;
                // The host layout is refreshed only when a sizer exists; any exception thrown here
                // leads to the prepare retry below.
                QuabevikVideoView.updateLayout(player.surfaceSizer.host);
                return;
            }
        } catch (Exception e) {
            try {
                // Prepare again if the surface is ready
                if (player.surfaceReady) {
                    // A retry is scheduled only while a surface is still available.
                    player.schedulePrepare();
                }
            } catch (Exception ex) {
            }
        }
    }

    @Override
    public final void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }
}
