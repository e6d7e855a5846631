/*
 * Creates the single shared Tracker at class load, giving it a PushProxy config that init fills.
 */
package app.crypto;

import app.push.PushProxy;

public abstract class TrackerHolder
{
    public static final Tracker tracker;
    
    static {
        final Tracker created = new Tracker();
        created.config = new PushProxy(5, false);
        tracker = created;
    }
}
