package video.detail;

import android.os.Message;

import com.braneza.voguemini.activity.BaseActivity;
import com.braneza.voguemini.activity.article.ArticleDetailActivity;
import com.braneza.voguemini.activity.video.VideoDetailActivity;

import java.util.TimerTask;

/**
 * Runs on the Timer thread, so it only posts a message and the activity's handler does the work on
 * its own looper.
 */
public final class ProgressTimerTask extends TimerTask {

    public final int type;
    public final BaseActivity activity;

    public ProgressTimerTask(BaseActivity baseActivity, int i) {
        this.type = i;
        this.activity = baseActivity;
    }

    @Override
    public final void run() {
        Message obtain;
        BaseActivity baseActivity;
        switch (this.type) {
            case 0:
                obtain = Message.obtain();
                obtain.arg1 = 4;
                baseActivity = this.activity;
                ((VideoDetailActivity) baseActivity).messageHandler.sendMessage(obtain);
                return;
            default:
                obtain = Message.obtain();
                obtain.arg1 = 4;
                baseActivity = this.activity;
                ((ArticleDetailActivity) baseActivity).shareHandler.sendMessage(obtain);
                return;
        }
    }
}
