/*
 * Creates one shared PushProxy at class load and attaches a CallbackDispatcher that holds a
 * reference back to it.
 */
package app.crypto;

import app.message.CallbackDispatcher;
import app.push.PushProxy;

public abstract class ConfigHolder
{
    public static final PushProxy config;
    
    static {
        final PushProxy proxy = new PushProxy(6, false);
        proxy.extra = new CallbackDispatcher(proxy, 18);
        config = proxy;
    }
}
