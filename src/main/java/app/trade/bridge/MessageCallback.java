/*
 * Listener bound to a fixed what code; TrendVideoPresenter.register files it under that code, and
 * subclasses implement onMessage to take a message object.
 */
package app.trade.bridge;

public abstract class MessageCallback {
    public final int what;

    public MessageCallback(int i) {
        this.what = i;
    }

    public abstract void onMessage(Object obj);
}
