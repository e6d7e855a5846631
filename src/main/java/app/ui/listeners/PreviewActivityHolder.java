/*
 * Hands PreviewActivity to the PreviewSaveHelper constructor and keeps its own typed reference to
 * the same activity.
 */
package app.ui.listeners;

import com.braneza.voguemini.activity.setting.PreviewActivity;

import app.preview.PreviewSaveHelper;

public final class PreviewActivityHolder extends PreviewSaveHelper {
    public final PreviewActivity activity;

    public PreviewActivityHolder(PreviewActivity previewActivity) {
        super(previewActivity);
        this.activity = previewActivity;
    }
}
