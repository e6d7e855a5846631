// Stand-in for the Snowplow Android tracker 2+ API (outside code that can't be had here): entities added to every event, fixed or generated.
package com.snowplowanalytics.snowplow.globalcontexts;

import com.snowplowanalytics.snowplow.event.Event;
import com.snowplowanalytics.snowplow.payload.SelfDescribingJson;

import java.util.ArrayList;
import java.util.List;

public class GlobalContext {

    private final List<SelfDescribingJson> staticContexts;
    private final FunctionalGenerator generator;

    public GlobalContext(List<SelfDescribingJson> staticContexts) {
        this.staticContexts = new ArrayList<>(staticContexts);
        this.generator = null;
    }

    public GlobalContext(FunctionalGenerator generator) {
        this.staticContexts = new ArrayList<>();
        this.generator = generator;
    }

    /** The entities to add to the event. */
    public List<SelfDescribingJson> generateContexts(Event event) {
        List<SelfDescribingJson> contexts = new ArrayList<>(staticContexts);
        if (generator != null) {
            List<SelfDescribingJson> generated = generator.apply(event);
            if (generated != null) {
                contexts.addAll(generated);
            }
        }
        return contexts;
    }
}
