/*
 * Retrofit callback for a file download: on a good response it copies the body to filePath on a
 * new thread, and it posts onFinish or onError (HTTP error, network failure, IOException while
 * writing) through a main-looper Handler, so the TaskCallback always runs on the UI thread.
 */
package download;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import task.TaskCallback;

/**
 * Writes a downloaded body to its file (off the main thread), then tells the task callback on
 * the main thread that it finished or failed.
 */
public class DownloadResponseCallback implements Callback<ResponseBody> {
    /**
     * Shared by all instances and bound to the main looper, so posted callbacks run on the UI
     * thread whatever thread posted them.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public final String filePath;
    public final TaskCallback callback;

    public DownloadResponseCallback(String filePath, TaskCallback callback) {
        this.filePath = filePath;
        this.callback = callback;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, final Response<ResponseBody> response) {
        // A non-2xx status or a missing body is reported as an IOException carrying the status,
        // e.g. "download failed: HTTP 404".
        if (!response.isSuccessful() || response.body() == null) {
            fail(new IOException("download failed: HTTP " + response.code()));
            return;
        }
        // The copy gets its own thread because Retrofit on Android delivers onResponse on the main
        // thread by default, where blocking file I/O should not run.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    write(response.body());
                    // onFinish is posted only after write returns, that is after the stream has
                    // been fully copied and both streams closed.
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onFinish();
                        }
                    });
                } catch (IOException e) {
                    fail(e);
                }
            }
        }, "download-writer").start();
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        fail(t);
    }

    private void write(ResponseBody body) throws IOException {
        File file = new File(filePath);
        File parent = file.getParentFile();
        // Missing parent folders are created first; if mkdirs fails, the FileOutputStream below
        // throws and the error goes to fail.
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        // try-with-resources closes both streams even when a read or write throws.
        try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            out.flush();
        }
    }

    private void fail(final Throwable error) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onError(error);
            }
        });
    }
}
