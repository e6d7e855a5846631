// Stand-in for the Snowplow Android tracker 2+ API (outside code that can't be had here): global context generators by tag.
package com.snowplowanalytics.snowplow.configuration;

import java.util.HashMap;
import java.util.Map;

public class GlobalContextsConfiguration implements Configuration {

    private final Map<String, Object> contextGenerators = new HashMap<>();

    public GlobalContextsConfiguration(Map<String, ?> contextGenerators) {
        if (contextGenerators != null) {
            this.contextGenerators.putAll(contextGenerators);
        }
    }

    public Map<String, Object> getContextGenerators() {
        return contextGenerators;
    }
}
