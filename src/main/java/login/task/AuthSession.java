package login.task;

import android.content.Context;

import com.chuanglan.shanyan_sdk.listener.ActionListener;
import com.chuanglan.shanyan_sdk.listener.GetPhoneInfoListener;
import com.chuanglan.shanyan_sdk.listener.OneKeyLoginListener;
import com.chuanglan.shanyan_sdk.listener.OpenLoginAuthListener;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The one-key login session of this process: the listeners waiting for the phone-number prefetch
 * and for the login result, the listener of the authorization page's actions, and how long a
 * successful prefetch stays usable.
 */
public final class AuthSession {
    /** A prefetched number is offered for 30 minutes. */
    public static final long VALID_MILLIS = 30L * 60L * 1000L;
    /** Code the one-key SDK reports on a successful prefetch. */
    public static final int CODE_PREFETCH_OK = 1022;

    private static volatile AuthSession instance;

    public final CopyOnWriteArrayList phoneInfoListeners = new CopyOnWriteArrayList();
    public final CopyOnWriteArrayList loginListeners = new CopyOnWriteArrayList();
    /** Told of the actions on the authorization page (checkbox, privacy links, button). */
    public volatile ActionListener actionListener;
    /** Told once whether the authorization page opened. */
    public volatile OpenLoginAuthListener openLoginAuthListener;
    public volatile long prefetchTime;
    public volatile boolean cancelled;

    public static AuthSession getInstance() {
        if (instance == null) {
            synchronized (AuthSession.class) {
                if (instance == null) {
                    instance = new AuthSession();
                }
            }
        }
        return instance;
    }

    /** Drops the prefetched number; the next login has to prefetch again. */
    public void cancel() {
        cancelled = true;
        prefetchTime = 0L;
    }

    public boolean isValid(Context context) {
        return context != null && !cancelled && prefetchTime > 0L
                && System.currentTimeMillis() - prefetchTime < VALID_MILLIS;
    }

    /**
     * Hands one result to every waiting listener, phone-info listeners first, then login listeners,
     * and empties both lists. A successful prefetch starts a new valid period.
     */
    public void dispatchResult(int code, int processName, String result, String operator, String extra,
                               int retryCount, int state, long startTime, long reqEndTime, long totalTime) {
        if (code == CODE_PREFETCH_OK) {
            cancelled = false;
            prefetchTime = System.currentTimeMillis();
        }
        for (Object item : phoneInfoListeners) {
            phoneInfoListeners.remove(item);
            ((GetPhoneInfoListener) item).getPhoneInfoStatus(code, result);
        }
        for (Object item : loginListeners) {
            loginListeners.remove(item);
            ((OneKeyLoginListener) item).getOneKeyLoginStatus(code, result);
        }
    }
}
