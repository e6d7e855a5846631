package delay;

import com.ali.auth.third.ui.NQRView;

import handlers.DualCallback;
import qrlogin.LoginTask;

/**
 * The follow-up of a shown login QR code (kind 6): asks for the code's login result with its
 * token (at) and the request built from it; the result goes to the QR view's login callback.
 */
public class DelayedTask implements Runnable {
    public final DualCallback callback;
    public final int kind;
    public final String at;
    public final String json;

    public DelayedTask(DualCallback callback, int kind, String at, String json) {
        this.callback = callback;
        this.kind = kind;
        this.at = at;
        this.json = json;
    }

    @Override
    public void run() {
        if (at == null || json == null) {
            return;
        }
        if (!(callback.second instanceof NQRView)) {
            return;
        }
        LoginTask task = new LoginTask(1);
        task.callback = ((NQRView) callback.second).l;
        task.execute((Object[]) new String[]{json});
    }
}
