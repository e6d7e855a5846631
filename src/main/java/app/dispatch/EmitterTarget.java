package app.dispatch;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.passport.PassportManager;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import java.io.File;

/**
 * Receives a downloaded image file and hands it on to the download listener (which emits it to
 * the waiting subscriber); a failed load is reported there too.
 */
public final class EmitterTarget extends CustomTarget<File> {
    public final PassportManager listener;

    public EmitterTarget(PassportManager listener) {
        this.listener = listener;
    }

    @Override
    public void onResourceReady(@NonNull File resource, @Nullable Transition<? super File> transition) {
        listener.onDownloaded(resource);
    }

    @Override
    public void onLoadFailed(@Nullable Drawable errorDrawable) {
        listener.onDownloadFailed();
    }

    @Override
    public void onLoadCleared(@Nullable Drawable placeholder) {
    }
}
