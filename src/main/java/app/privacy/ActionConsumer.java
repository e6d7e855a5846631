/*
 * An Rx consumer whose work is chosen by an action code. Code 0 binds the logged-in user to push,
 * and 1 sets the push user while the channel isn't ready. Code 4 logs a login error, and 7 sends
 * analytics from the media handler. Codes 2, 3, 5 and 6, and any other code, only cast the value,
 * so a value of the wrong type still throws ClassCastException.
 */
package app.privacy;

import android.util.Log;

import app.account.AccountHelper;
import app.auth.callback.AnalyticsTracker;
import app.login3.PassportController;
import app.media.MediaHandler;

import com.braneza.voguemini.utils.helper.PushManager;

import io.reactivex.functions.Consumer;

import java.util.Map;

public final class ActionConsumer implements Consumer {

    public final int action;

    public ActionConsumer(int action) {
        this.action = action;
    }

    // Login error handler
    public ActionConsumer(PassportController controller) {
        this.action = 4;
    }

    public void accept(Object obj) {
        Throwable th;
        Throwable th2;
        Throwable th3;
        String str;
        Long l;
        Long l2;
        switch (action) {
            case 0:
                // The value is the timer tick, e.g. from the 4-second timer PrivacyAgreeListener
                // starts; it is not used.
                l = (Long) obj;
                PushManager.getInstance().bindUser(AccountHelper.getUserId());
                break;
            case 1:
                l2 = (Long) obj;
                // The user is set, with false, only when the push channel checker reports it is
                // not ready.
                if (!PushManager.getInstance().channelChecker.isReady()) {
                    PushManager.getInstance().setUser(AccountHelper.getUserId(), false);
                    break;
                }
                break;
            case 2:
                th = (Throwable) obj;
                break;
            case 3:
                str = (String) obj;
                break;
            case 4:
                th2 = (Throwable) obj;
                Log.e("SYLoginHelper", "accept: 出错了");
                // Concatenating getStackTrace() logs the array's identity, not its frames;
                // printStackTrace below writes the frames.
                Log.e("SYLoginHelper", "accept: 出错了" + th2.getStackTrace());
                th2.printStackTrace();
                break;
            case 5:
                th3 = (Throwable) obj;
                break;
            case 6:
                th = (Throwable) obj;
                break;
            case 7:
                MediaHandler mo = MediaHandler.getInstance();
                // Analytics are sent only when the handler has a target, with its context cast to
                // the property map.
                if ((AnalyticsTracker) mo.target != null) {
                    AnalyticsTracker.track((Map) mo.context);
                    break;
                }
                break;
            default:
                th = (Throwable) obj;
                break;
        }
    }
}
