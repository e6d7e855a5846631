// Stand-in for the Snowplow Android tracker 2+ API (outside code that can't be had here): an event with the entities sent along.
package com.snowplowanalytics.snowplow.event;

import com.snowplowanalytics.snowplow.payload.SelfDescribingJson;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public abstract class Event {

    private final List<SelfDescribingJson> entities = new ArrayList<>();

    public List<SelfDescribingJson> getEntities() {
        return entities;
    }

    /** The schema of the event's data. */
    public abstract String getSchema();

    /** The event's data. */
    public abstract Map<String, Object> getDataPayload();
}
