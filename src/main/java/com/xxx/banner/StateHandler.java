/*
 * Drives the host's loading state by msg.what. Message 1 stores the integer that message 2 later
 * divides by to show a percentage, 3 switches to a local file once it exists, and 6 points the
 * player at a URL. Message 7 reports an error, 9 swaps the message view for a spinner with a text
 * line, and 4 only logs. It shares messageView, controlBar, centerButton, startMode and playMode
 * with PlayerEventHandler.
 */
package com.xxx.banner;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.io.File;
import java.text.DecimalFormat;
import java.text.NumberFormat;

final class StateHandler extends Handler {
  public final QuabevikVideoView host;

  public StateHandler(QuabevikVideoView host) {
    this.host = host;
  }

  @Override
  public final void handleMessage(Message msg) {
    switch (msg.what) {
      case 2:
        // The percentage shows only when the control bar exists and either has a text view or
        // isn't GONE. Example: obj 512 with errorCount 2048 gives 0.25, formatted as 25.0%.
        if (host.controlBar != null &&
            (host.secondaryTextView != null || host.controlBar.getVisibility() != View.GONE)) {
          QuabevikVideoView.setViewVisibility(host.centerButton, View.GONE);
          double progress = (Integer) msg.obj / (double) host.errorCount;
          NumberFormat percentFormat = new DecimalFormat("0.0%");
          if (host.secondaryTextView != null) {
            host.secondaryTextView.setText(percentFormat.format(progress));
          }
        }
        break;

      case 3:
        File file = (File) msg.obj;

        if (file != null && file.exists()){
          // reloadOnClick is one-shot: it sets playMode 2, which PlayerEventHandler's prepared
          // branch resets to 0 after one use.
          if (host.reloadOnClick) {
            host.reloadOnClick = false;
            host.playMode = 2;
          }

          LocalPathUpdater updater = new LocalPathUpdater();
          updater.handler = this;
          updater.file = file;
          post(updater);

          if (host.videoListener != null) {
            host.videoListener.onDismiss();
          }
        }

        // These UI resets and the startMode restore run even when the file is null or missing.
        // startMode gets the config value that each completion then counts down.
        QuabevikVideoView.setViewVisibility(host.messageView, View.GONE);
        QuabevikVideoView.setViewVisibility(host.controlBar, View.GONE);
        QuabevikVideoView.setViewVisibility(host.centerButton, View.VISIBLE);
        host.startMode = host.config.startMode;
        break;

      case 1:
        host.errorCount = (Integer)msg.obj;

        Context ctx = host.context;
        SharedPreferences prefs = ctx.getSharedPreferences("adfileLenght",
            Context.MODE_PRIVATE);
        // Persisted as a long in the private prefs file under the ad URL; commit writes
        // synchronously.
        prefs.edit().putLong(host.config.url, host.errorCount).commit();
        break;

      case 4:
        Log.e("createMediaPlayer", "MP4_DATA_BUFFER");
        break;

      case 6: {
        String url = (String)msg.obj;
        host.player.dataSource = url;
        if (host.player.surfaceReady) {
          host.player.schedulePrepare();
        }
        host.downloadHandler.sendEmptyMessageDelayed(7, 15000L);
        break;
      }

      case 7:
        if (host.videoListener != null) {
          try {
            // Only a not-yet-initialized player gets state 4 posted. Errors from that are ignored
            // so onError still runs.
            if (!host.initialized) {
              host.player.postState(4);
            }
          }
          catch (Exception ex) { }

          host.videoListener.onError();
        }
        QuabevikVideoView.setViewVisibility(host.messageView, View.GONE);
        QuabevikVideoView.setViewVisibility(host.controlBar, View.GONE);
        break;

      case 9:
        QuabevikVideoView.setViewVisibility(host.centerButton, View.GONE);
        // The spinner overlay is built only before playback initializes. finished then stops
        // PlayerEventHandler from showing messageView again, and secondaryTextView becomes the
        // target of message 2.
        if (host.player != null && !host.initialized) {
          host.finished = true;
          if (host.player.state == 8) {
            host.player.postState(4);
          }
          if (host.messageView != null) {
            host.removeView(host.messageView);
          }

          host.messageView = null;
          host.controlBar = new LinearLayout(host.context);
          host.controlBar.setOrientation(LinearLayout.VERTICAL);
          host.controlBar.setGravity(Gravity.CENTER);

          ProgressBar pb = new ProgressBar(host.context);
          pb.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
          host.secondaryTextView = new TextView(host.context);
          host.secondaryTextView.setTextColor(0xffffffff);
          host.secondaryTextView.setGravity(Gravity.CENTER);
          host.controlBar.addView(pb);
          host.controlBar.addView(host.secondaryTextView);
          FrameLayout.LayoutParams fp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
          host.addView(host.controlBar, fp);
        }
        break;
    }
  }
}
