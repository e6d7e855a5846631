// Stand-in for the Snowplow Android tracker 2+ API (outside code that can't be had here): makes the entities of a global context for an event.
package com.snowplowanalytics.snowplow.globalcontexts;

import com.snowplowanalytics.snowplow.event.Event;
import com.snowplowanalytics.snowplow.payload.SelfDescribingJson;

import java.util.List;

public interface FunctionalGenerator {

    List<SelfDescribingJson> apply(Event event);
}
