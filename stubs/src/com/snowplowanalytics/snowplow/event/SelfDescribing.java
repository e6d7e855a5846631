// Stand-in for the Snowplow Android tracker 2+ API (outside code that can't be had here): an event of the app's own schema.
package com.snowplowanalytics.snowplow.event;

import com.snowplowanalytics.snowplow.payload.SelfDescribingJson;

import java.util.HashMap;
import java.util.Map;

public class SelfDescribing extends Event {

    private final SelfDescribingJson eventData;

    public SelfDescribing(SelfDescribingJson eventData) {
        this.eventData = eventData;
    }

    public SelfDescribingJson getEventData() {
        return eventData;
    }

    @Override
    public String getSchema() {
        return eventData.getSchema();
    }

    @Override
    @SuppressWarnings("unchecked")
    public Map<String, Object> getDataPayload() {
        Object data = eventData.getData();
        return data instanceof Map ? (Map<String, Object>) data : new HashMap<String, Object>();
    }

    @Override
    public String toString() {
        return "SelfDescribing" + eventData;
    }
}
