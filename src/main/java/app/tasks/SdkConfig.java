/*
 * Mutable holder for SDK settings; enabled is volatile, so a write on one thread is seen by other
 * threads.
 */
package app.tasks;

import android.app.Application;

public final class SdkConfig {

    public Application context;

    public String tag;

    public volatile boolean enabled;

    public String appKey;

    public String version;

    public String secret;

    public String channel;

    public String endpoint;

    public Application appContext;

}
