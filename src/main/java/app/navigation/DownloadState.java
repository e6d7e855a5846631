/*
 * Shared state for an APK download. ApkDownloadThread writes path and progress and reads
 * cancelled. The UI side holds the dialog, views and handler that show progress.
 */
package app.navigation;

import android.app.Dialog;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.braneza.voguemini.activity.IndexActivity;

import app.message.UiMessageHandler;

public final class DownloadState {

    public IndexActivity activity;
    public TextView progressText;
    public int progress;
    public Dialog dialog;
    public boolean cancelled;
    public String path;
    public ProgressBar progressBar;
    public UiMessageHandler handler;
}
