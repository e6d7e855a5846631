package com.xxx.banner;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Handler to take a state machine request from the VideoPlayer engine and dispatch it to be processed
 */
final class PlayerHandler extends Handler {
    
    public final VideoPlayer player;
    
    public PlayerHandler(VideoPlayer player, Looper looper) {
        super(looper);
        this.player = player;
    }

    /**
     * Runs each step code on this handler's looper thread, so steps are handled one at a time.
     */
    @Override
    public final void handleMessage(Message msg) {
        player.handleState(msg.what);
    }
}
