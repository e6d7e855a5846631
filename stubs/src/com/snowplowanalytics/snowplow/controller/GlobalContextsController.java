// Stand-in for the Snowplow Android tracker 2+ API (outside code that can't be had here): the tracker's global contexts by tag.
package com.snowplowanalytics.snowplow.controller;

import com.snowplowanalytics.snowplow.event.Event;
import com.snowplowanalytics.snowplow.globalcontexts.GlobalContext;
import com.snowplowanalytics.snowplow.payload.SelfDescribingJson;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class GlobalContextsController {

    private final Map<String, GlobalContext> contexts = new LinkedHashMap<>();

    /** Adds a global context; false when the tag is taken. */
    public synchronized boolean add(String tag, GlobalContext contextGenerator) {
        if (contexts.containsKey(tag)) {
            return false;
        }
        contexts.put(tag, contextGenerator);
        return true;
    }

    /** The entities all global contexts give for the event. */
    public synchronized List<SelfDescribingJson> contextsFor(Event event) {
        List<SelfDescribingJson> result = new ArrayList<>();
        for (GlobalContext context : contexts.values()) {
            result.addAll(context.generateContexts(event));
        }
        return result;
    }
}
