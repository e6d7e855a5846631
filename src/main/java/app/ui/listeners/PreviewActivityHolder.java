package app.ui.listeners;

import com.braneza.voguemini.activity.setting.PreviewActivity;

import app.preview.PreviewSaveHelper;

/**
 * Keeps the PreviewActivity whose current image is saved.
 */
public final class PreviewActivityHolder extends PreviewSaveHelper {

    public PreviewActivityHolder(PreviewActivity previewActivity) {
        super(previewActivity);
    }
}
