/*
 * Click handler whose behaviour depends on which constructor built it. The share-sheet constructor
 * (mode 0) starts an optional Startable, then downloads the URL through the share listener's
 * FileDownloader. The presenter constructor (mode 1) downloads an .apk URL behind a progress
 * dialog and closes the dialog it was given. target and payload are stored as Object and cast back
 * in onClick according to mode, and every click ends with analytics click tracking.
 */
package com.braneza.voguemini.utils.helper;

import android.app.Dialog;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import callback.DownloadCallback;
import app.message.ClickHandler;
import app.message.UiMessageHandler;
import app.model.BackKeyListener;
import app.model.IndexPresenter;
import app.navigation.ApkDownloadThread;
import app.navigation.DownloadState;
import app.share.Startable;

import com.braneza.voguemini.R;
import com.braneza.voguemini.activity.IndexActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.regex.Pattern;

public final class ApkDownloadClickListener implements View.OnClickListener {

    /**
     * 0 for the share constructor, 1 for the presenter one; onClick treats any value other than 0
     * like 1.
     */
    public final int mode;
    public final Object target;
    public final Object payload;
    public final String url;

    public ApkDownloadClickListener(SharePlatformListener target, Startable payload, String url) {
        this.mode = 0;
        this.target = target;
        this.payload = payload;
        this.url = url;
    }

    public ApkDownloadClickListener(IndexPresenter target, String url, Dialog payload) {
        this.mode = 1;
        this.target = target;
        this.url = url;
        this.payload = payload;
    }

    @Override
    public final void onClick(View v) {

        switch (this.mode) {
            case 0:

                Startable startable = (Startable) this.payload;
                if (startable != null) {
                    startable.start();
                }

                SharePlatformListener shareListener = (SharePlatformListener) this.target;
                // The download starts before the DownloadCallback is attached, and each click
                // replaces whatever listener an earlier click set.
                shareListener.dialogHelper.download(this.url, false);
                shareListener.dialogHelper.listener = new DownloadCallback(shareListener, false);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                break;

            default:

                IndexPresenter presenter = (IndexPresenter) this.target;

                String apkUrl = this.url;
                Pattern apkRegex = Patterns.WEB_URL;
                // Both checks must pass: the text must be a valid web URL and must end in .apk, so
                // a URL with a query string after the extension fails the suffix check and no
                // download starts.
                if (apkRegex.matcher(apkUrl).matches() && apkUrl.endsWith(".apk")) {
                    IndexActivity activity = presenter.activity;
                    DownloadState state = new DownloadState();
                    state.cancelled = false;
                    // DownloadState is shared by the message handler, the cancel click handler and
                    // the download thread, so its fields are filled before the thread starts.
                    state.handler = new UiMessageHandler(state, 13);
                    state.activity = activity;

                    View dialogView = LayoutInflater.from(activity).inflate(R.layout.dialog_download, null);
                    state.dialog = new Dialog(activity, R.style.dialog);
                    state.dialog.setContentView(dialogView);
                    // Outside touches don't close the dialog; the cancel view and the key listener
                    // are the remaining ways to react.
                    state.dialog.setCanceledOnTouchOutside(false);
                    state.dialog.show();
                    state.progressBar = (ProgressBar) dialogView.findViewById(R.id.download_progress);
                    state.progressText = (TextView) dialogView.findViewById(R.id.download_position);

                    TextView cancelView = (TextView) dialogView.findViewById(R.id.download_cancel);
                    cancelView.setOnClickListener(new ClickHandler(state, 16));

                    //if an apk url, start to download it!
                    (new ApkDownloadThread(state, apkUrl)).start();
                    // The key listener is attached only after the thread has started, while the
                    // dialog is already showing.
                    state.dialog.setOnKeyListener(new BackKeyListener(1));
                }

                ((Dialog) this.payload).dismiss();
            // The caller's dialog has been dismissed at this point even when the URL was rejected;
            // then the click is tracked.
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                break;
        }
    }


}
