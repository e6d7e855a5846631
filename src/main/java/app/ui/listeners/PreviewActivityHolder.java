package app.ui.listeners;

import com.braneza.voguemini.activity.setting.PreviewActivity;

/**
 * Keeps a reference to a PreviewActivity and adds no behavior of its own.
 */
public final class PreviewActivityHolder {
    public final PreviewActivity activity;

    public PreviewActivityHolder(PreviewActivity previewActivity) {
        this.activity = previewActivity;
    }
}
