// Stand-in for the Snowplow Android tracker 2+ API (outside code that can't be had here): a global context under its identifier.
package com.snowplowanalytics.core.globalcontexts;

import com.snowplowanalytics.snowplow.globalcontexts.GlobalContext;

public class GlobalContextPluginConfiguration {

    private final String identifier;
    private final GlobalContext globalContext;

    public GlobalContextPluginConfiguration(String identifier, GlobalContext globalContext) {
        this.identifier = identifier;
        this.globalContext = globalContext;
    }

    public String getIdentifier() {
        return identifier;
    }

    public GlobalContext getGlobalContext() {
        return globalContext;
    }
}
