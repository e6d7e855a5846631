package app.runnables;

import android.view.View;

import com.braneza.voguemini.activity.setting.SeptemberWebActivity;

/**
 * UI change on the event web screen, run on its UI thread. Kind 1: the screen's own back button
 * shows only while the web page is on its main page (inner pages bring their own back).
 */
public final class ActivityUiTask implements Runnable {
    public final int kind;
    public final SeptemberWebActivity activity;
    public final boolean flag;

    public ActivityUiTask(int kind, SeptemberWebActivity activity, boolean flag) {
        this.kind = kind;
        this.activity = activity;
        this.flag = flag;
    }

    @Override
    public void run() {
        if (activity.isFinishing()) {
            return;
        }
        switch (kind) {
            case 1:
            default:
                if (activity.backButton != null) {
                    activity.backButton.setVisibility(flag ? View.VISIBLE : View.GONE);
                }
                break;
        }
    }
}
