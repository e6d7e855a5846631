package androidx.media3.exoplayer.analytics;

import android.app.Activity;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import app.ui.dialog.FileChooserClient;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/**
 * The app's own background step (not media3's), run through Observable.create; kind picks it.
 * Kind 13: a picked content Uri (owner a FileChooserClient) is copied into the cache folder and
 * its "file://" URI emitted, since from API 29 on the file path can't be read from the Uri.
 * Kind 14: the brand-list answer (owner the brand page) is handed on as it is, off the main thread.
 */
public final class SubscribeTask implements ObservableOnSubscribe {
    public final Object owner;
    public final Object data;
    public final int kind;

    public SubscribeTask(Object owner, Object data, int kind) {
        this.owner = owner;
        this.data = data;
        this.kind = kind;
    }

    @Override
    public void subscribe(ObservableEmitter emitter) throws Exception {
        switch (kind) {
            case 13: {
                Activity activity = ((FileChooserClient) owner).activity;
                Uri uri = (Uri) data;
                File file = new File(activity.getCacheDir(), "picked_" + System.currentTimeMillis() + ".jpg");
                // A Uri that can't be opened or copied ends in onError, whose subscriber shows the
                // parse-error toast.
                try (InputStream in = activity.getContentResolver().openInputStream(uri);
                     OutputStream out = new FileOutputStream(file)) {
                    if (in == null) {
                        throw new java.io.FileNotFoundException(String.valueOf(uri));
                    }
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                    }
                }
                emitter.onNext(file.getAbsolutePath());
                emitter.onComplete();
                return;
            }
            default:
                emitter.onNext(data);
                emitter.onComplete();
        }
    }
}
