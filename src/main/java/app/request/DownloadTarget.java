package app.request;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import request.NetRequest;

/**
 * Receives the byte progress of a request's upload and logs it on the main thread.
 */
public final class DownloadTarget {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public final NetRequest request;

    public DownloadTarget(NetRequest request) {
        this.request = request;
    }

    public void onProgress(final long done, final long total) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                Log.d("Upload", done + "/" + total);
            }
        });
    }
}
