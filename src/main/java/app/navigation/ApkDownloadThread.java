/*
 * Downloads an APK over HTTP on its own thread into the app's APK directory, writing progress into
 * the shared DownloadState. It signals the UI through that state's handler. Message 0 follows
 * every read and message 1 marks the end of the stream. The loop stops early when the cancelled
 * flag is set, and the dialog is dismissed at the end whatever the outcome.
 */
package app.navigation;

import android.os.Environment;

import app.config4.AppConstants;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * Downloads the APK into the app's download directory and reports progress to the holder.
 */
public final class ApkDownloadThread extends Thread {

    public final DownloadState holder;

    public final String url;

    public ApkDownloadThread(DownloadState holder, String url) {
        super();
        this.holder = holder;
        this.url = url;
    }

    @Override
    public void run() {
        DownloadState h = this.holder;
        super.run();
        try {
            // Nothing is downloaded unless external storage reports the state "mounted"; the
            // dialog is still dismissed below.
            if (Environment.getExternalStorageState().equals("mounted")) {
                h.path = AppConstants.apkDir;
                File dir = new File(h.path);
                if (!dir.exists()) {
                    dir.mkdirs();
                }

                URL downloadUrl = new URL(this.url);
                HttpURLConnection connection = (HttpURLConnection) downloadUrl.openConnection();
                connection.connect();
                int contentLength = connection.getContentLength();
                InputStream input = null;
                FileOutputStream output = null;
                try {
                    input = connection.getInputStream();
                    File apkFile = new File(h.path, "VOGUE_MINI.apk");
                    output = new FileOutputStream(apkFile);
                    byte[] buffer = new byte[1024];
                    int total = 0;

                    int read;
                    do {
                        read = input.read(buffer);
                        // total also takes the final -1 from end of stream before the break, so
                        // the last reported total is one byte short.
                        total += read;
                        // Percentage is total / contentLength × 100, truncated: 512 bytes of 2048
                        // gives 25.
                        h.progress = (int) ((float) total / (float) contentLength * (float) 100);
                        h.handler.sendEmptyMessage(0);
                        // A read of zero or less ends the download and sends message 1 for
                        // completion; a cancel instead leaves the loop without it.
                        if (read <= 0) {
                            h.handler.sendEmptyMessage(1);
                            break;
                        }

                        output.write(buffer, 0, read);
                    } while (!h.cancelled);
                } finally {
                    // The nested finally blocks close the file, then the stream, then disconnect.
                    // Each step runs even if an earlier close throws.
                    try {
                        if (output != null) {
                            output.close();
                        }
                    } finally {
                        try {
                            if (input != null) {
                                input.close();
                            }
                        } finally {
                            connection.disconnect();
                        }
                    }
                }
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Reached after success, cancel, or a caught URL or I/O error, so the progress dialog
        // closes in each of those cases.
        h.dialog.dismiss();
    }
}
