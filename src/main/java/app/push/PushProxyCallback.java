package app.push;

/**
 * Callback the push message handlers report to: it leads back to the proxy that owns them.
 */
public final class PushProxyCallback {
    public final PushProxy proxy;

    public PushProxyCallback(PushProxy proxy) {
        this.proxy = proxy;
    }
}
