/*
 * Timer task that, on each run, posts a pooled Message with arg1 set to 4 to a handler on the
 * activity, so the work moves from the timer thread to that handler's thread.
 */
package video.detail;

import android.os.Message;

import com.braneza.voguemini.activity.BaseActivity;
import com.braneza.voguemini.activity.article.ArticleDetailActivity;
import com.braneza.voguemini.activity.video.VideoDetailActivity;

import java.util.TimerTask;

public final class ProgressTimerTask extends TimerTask {

    /**
     * 0 means the activity is a VideoDetailActivity and its messageHandler is used. Other values
     * cast to ArticleDetailActivity and use shareHandler, so a mismatched activity throws
     * ClassCastException.
     */
    public final int type;
    public final BaseActivity activity;

    public ProgressTimerTask(BaseActivity baseActivity, int type) {
        this.type = type;
        this.activity = baseActivity;
    }

    @Override
    public final void run() {
        Message message;
        switch (this.type) {
            case 0:
                message = Message.obtain();
                message.arg1 = 4;
                ((VideoDetailActivity) activity).messageHandler.sendMessage(message);
                return;
            default:
                message = Message.obtain();
                message.arg1 = 4;
                ((ArticleDetailActivity) activity).shareHandler.sendMessage(message);
                return;
        }
    }
}
