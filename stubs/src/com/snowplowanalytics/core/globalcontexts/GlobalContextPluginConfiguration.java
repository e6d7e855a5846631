// Stand-in for the Snowplow Android tracker 2+ API (outside code that can't be had here): a global context under its identifier.
package com.snowplowanalytics.core.globalcontexts;

import com.snowplowanalytics.snowplow.globalcontexts.GlobalContext;

public class GlobalContextPluginConfiguration {

    private String identifier;
    private GlobalContext globalContext;

    public String getIdentifier() {
        return identifier;
    }

    public GlobalContext getGlobalContext() {
        return globalContext;
    }
}
