/*
 * Checks whether push notifications can reach the user: the app-wide notification switch, plus, on
 * Android 8.0 and later, two named push channels. checkEnabled records each part in the public
 * fields and returns the combined answer; PushManager reads those fields afterwards to choose
 * which permission message to show.
 */
package com.braneza.voguemini.utils.helper;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import androidx.core.app.NotificationManagerCompat;

import app.context.ApplicationHolder;

public final class PushCheckBean {

    public boolean channelEnabled;
    public boolean checked;
    public boolean oreoOrLater;

    public boolean pushEnabled;

    /**
     * Returns false when the lookup throws; note the method calls the Android 8.0 channel API and
     * is only reached on those versions in checkEnabled.
     */
    public static boolean isChannelEnabled(String id) {
        try {
            NotificationManager manager = (NotificationManager) ApplicationHolder.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
            NotificationChannel channel = manager.getNotificationChannel(id);
            // Returns null if this channel was not previously registered with NotificationManager.
            // 没有创建过或者系统设置中被删除，默认已开启对吧
            return channel == null || channel.getImportance() != NotificationManager.IMPORTANCE_NONE;
        } catch (Exception e) {
        }
        return false;
    }

    public final boolean checkEnabled() {
        pushEnabled = NotificationManagerCompat.from(ApplicationHolder.getApplication()).areNotificationsEnabled();

        // Below Android 8.0 the channel fields keep whatever they held before, and only
        // pushEnabled decides the result.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            oreoOrLater = true;
            boolean firstChannelEnabled = isChannelEnabled("JPush_2_0");
            boolean secondChannelEnabled = isChannelEnabled("JPush_3_7");
            // Both channels must be on, e.g. one channel set to importance none makes the whole
            // check fail even with notifications allowed.
            channelEnabled = firstChannelEnabled && secondChannelEnabled;
        }
        // checked only records that a check has run at least once; it never affects the returned
        // value.
        checked = true;
        return oreoOrLater ? pushEnabled && channelEnabled : pushEnabled;
    }

    /** Whether push notifications can reach the user (the same check). */
    public final boolean isReady() {
        return checkEnabled();
    }

    @Override
    public final String toString() {
        return "PushCheckBean{" +
                "isPushEnable=" + pushEnabled +
                ", isChannelEnable=" + channelEnabled +
                ", isO=" + oreoOrLater +
                ", isChecked=" + checked +
                '}';
    }
}
