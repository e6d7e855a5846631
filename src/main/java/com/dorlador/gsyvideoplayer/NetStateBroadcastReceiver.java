package com.dorlador.gsyvideoplayer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.dorlador.gsyvideoplayer.manager.TencentVideoManager;
import com.dorlador.gsyvideoplayer.video.BaseTencentVideo;
import com.dorlador.gsyvideoplayer.video.TencentVideoPlayer;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import state.VideoState;

/**
 * 网络状态监听: tells the playing video that the network is gone, and asks before it goes on
 * over mobile data.
 */
public class NetStateBroadcastReceiver extends BroadcastReceiver {

    /**
     * Must be set, or network broadcasts are ignored.
     */
    public TencentVideoManager manager;

    @Override
    public final void onReceive(Context context, Intent intent) {
        PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
        if (manager == null || !"android.net.conn.CONNECTIVITY_CHANGE".equals(intent.getAction())) {
            return;
        }
        BaseTencentVideo video = manager.baseTencentVideo;
        if (!(video instanceof TencentVideoPlayer)) {
            return;
        }
        TencentVideoPlayer player = (TencentVideoPlayer) video;
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivity == null ? null : connectivity.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            player.onNoNetwork();
            return;
        }
        int playState = player.videoState.playState;
        boolean playing = playState == 1 || playState == 3;
        if (playing && info.getType() != ConnectivityManager.TYPE_WIFI && !VideoState.allowMobileNetwork) {
            // play() itself pauses only a playing (1) video: a loading (3) one is paused here.
            player.pauseIfPlaying(playState);
            player.play();
        }
    }
}
