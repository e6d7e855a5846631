/*
 * Pauses the player's playback when the screen-off broadcast arrives. Every broadcast received is
 * first passed to the analytics push auto-track helper.
 */
package com.quabevik.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

final class ScreenOffReceiver extends BroadcastReceiver {
    public final QuabevikMediaPlayer player;

    public ScreenOffReceiver(QuabevikMediaPlayer player) {
        this.player = player;
    }

    public final void onReceive(Context context, Intent intent) {
        PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
        // Comparing from the constant keeps a null action from throwing.
        if ("android.intent.action.SCREEN_OFF".equals(intent.getAction())) {
            this.player.pausePlayback();
        }
    }
}
