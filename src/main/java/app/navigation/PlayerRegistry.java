/*
 * Process-wide holder of the player that is playing now. It is kept through a weak reference, so
 * registering a player never keeps it from being garbage-collected.
 */
package app.navigation;

import com.dorlador.gsyvideoplayer.video.TencentVideoPlayer;

import java.lang.ref.WeakReference;

/**
 * Remembers the video player that is playing now.
 */
public final class PlayerRegistry {
    private static final PlayerRegistry INSTANCE = new PlayerRegistry();
    private WeakReference<TencentVideoPlayer> current;

    public static PlayerRegistry getInstance() {
        return INSTANCE;
    }

    public synchronized void setCurrentPlayer(TencentVideoPlayer player) {
        // Passing null clears the entry instead of wrapping null.
        current = player == null ? null : new WeakReference<>(player);
    }
}
