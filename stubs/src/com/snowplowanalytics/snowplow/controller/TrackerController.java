// Stand-in for the Snowplow Android tracker 2+ API (outside code that can't be had here): tracks events, with their entities and the global contexts, through the emitter.
package com.snowplowanalytics.snowplow.controller;

import com.snowplowanalytics.core.tracker.ServiceProvider;
import com.snowplowanalytics.snowplow.configuration.TrackerConfiguration;
import com.snowplowanalytics.snowplow.event.Event;
import com.snowplowanalytics.snowplow.payload.SelfDescribingJson;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class TrackerController {

    private final ServiceProvider serviceProvider;

    public TrackerController(ServiceProvider serviceProvider) {
        this.serviceProvider = serviceProvider;
    }

    public GlobalContextsController getGlobalContexts() {
        return serviceProvider.getGlobalContextsController();
    }

    /** Builds the event's payload and hands it to the emitter; returns the event id. */
    public UUID track(Event event) {
        // Runs on the caller's thread and sends only plain ue_pr and co fields, with no platform,
        // session or subject data; the library's tracker adds those entities by default and
        // base64-encodes into ue_px and cx by default.
        UUID eventId = UUID.randomUUID();
        TrackerConfiguration config = serviceProvider.getTrackerConfiguration();
        List<SelfDescribingJson> entities = new ArrayList<>(event.getEntities());
        entities.addAll(getGlobalContexts().contextsFor(event));
        Map<String, Object> payload = new HashMap<>();
        payload.put("e", "ue");
        payload.put("eid", eventId.toString());
        payload.put("dtm", String.valueOf(System.currentTimeMillis()));
        payload.put("tna", serviceProvider.getNamespace());
        payload.put("aid", config.getAppId());
        payload.put("p", "mob");
        Map<String, Object> unstruct = new HashMap<>();
        unstruct.put("schema", "iglu:com.snowplowanalytics.snowplow/unstruct_event/jsonschema/1-0-0");
        unstruct.put("data", new SelfDescribingJson(event.getSchema(), event.getDataPayload()).getMap());
        payload.put("ue_pr", new JSONObject(unstruct).toString());
        if (!entities.isEmpty()) {
            JSONArray contexts = new JSONArray();
            for (SelfDescribingJson entity : entities) {
                contexts.put(new JSONObject(entity.getMap()));
            }
            Map<String, Object> co = new HashMap<>();
            co.put("schema", "iglu:com.snowplowanalytics.snowplow/contexts/jsonschema/1-0-1");
            co.put("data", contexts);
            payload.put("co", new JSONObject(co).toString());
        }
        serviceProvider.getOrMakeEmitter().add(payload);
        return eventId;
    }
}
