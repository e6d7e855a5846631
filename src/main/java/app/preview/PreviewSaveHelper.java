package app.preview;

import com.braneza.voguemini.activity.setting.PreviewActivity;

/**
 * Saves the image shown in a preview screen once storage access is granted.
 */
public class PreviewSaveHelper {
    public final PreviewActivity activity;

    public PreviewSaveHelper(PreviewActivity activity) {
        this.activity = activity;
    }
}
