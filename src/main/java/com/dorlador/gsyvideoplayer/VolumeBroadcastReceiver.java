/*
 * Listens for system volume changes and mirrors them into the attached TencentVideoManager. A
 * music-stream volume of 0 sets its muted flag, and the flag is then applied to the player and
 * passed to the video view. Broadcasts are ignored until manager is assigned.
 */
package com.dorlador.gsyvideoplayer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;

import com.dorlador.gsyvideoplayer.manager.TencentVideoManager;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

/**
 * 系统音量监听
 */
public class VolumeBroadcastReceiver extends BroadcastReceiver {

    public TencentVideoManager manager;

    @Override
    public final void onReceive(Context context, Intent intent) {
        // The broadcast is reported to the analytics helper before any handling.
        PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
        String action = intent.getAction();
        if (action.equals("android.media.VOLUME_CHANGED_ACTION") && manager != null) {
            TencentVideoManager player = manager;
            AudioManager audioManager = (AudioManager) player.application.getSystemService(Context.AUDIO_SERVICE);
            int streamVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            // Only a level of exactly 0 counts as muted; any other level unmutes.
            if (streamVolume == 0) {
                player.muted = true;
            } else {
                player.muted = false;
            }
            // setMute dereferences the player without a check, so it is called only when a player
            // exists.
            if (player.player != null) {
                player.setMute(player.muted);
            }
            if (player.baseTencentVideo != null) {
                player.baseTencentVideo.setLooping(player.muted);
            }
        }
    }
}
