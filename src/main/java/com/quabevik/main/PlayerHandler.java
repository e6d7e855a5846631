/*
 * Applies download events to the player. Message 1 stores the total byte count, 2 shows the bytes
 * received as a percentage, 3 clears downloading and prepares from the downloaded file, and 4
 * prepares with no file.
 */
package com.quabevik.main;

import android.os.Handler;
import android.os.Message;

import java.io.File;
import java.text.DecimalFormat;
import java.text.NumberFormat;

final class PlayerHandler extends Handler {
    public final QuabevikMediaPlayer player;

    public PlayerHandler(QuabevikMediaPlayer player) {
        this.player = player;
    }

    public final void handleMessage(Message message) {
        super.handleMessage(message);
        switch (message.what) {
            case 1:
                this.player.totalBytes = (Integer) message.obj;
                return;
            case 2:
                // Double division keeps the fraction: 512 of 2048 bytes gives 0.25, which the 0.0%
                // pattern shows as 25.0%.
                double progress = (double) ((Integer) message.obj).intValue() / this.player.totalBytes;
                NumberFormat format = new DecimalFormat("0.0%");
                this.player.bufferPercentText.setText(format.format(progress));
                return;
            case 3:
                this.player.downloading = false;
                this.player.prepareSource((File) message.obj);
                return;
            case 4:
                this.player.prepareSource(null);
                return;
            default:
                return;
        }
    }
}
