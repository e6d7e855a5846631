package tracker.config;

import java.util.HashMap;
import java.util.Map;

/**
 * An analytics tracker: what every payload is stamped with (app id, tracker version, platform,
 * user state), whether user ids are left out, and where payloads go (emitter, subscriptions).
 */
public class Tracker {
    public static final String TRACKER_VERSION = "andr-2.0.0";

    public String appId;
    public String trackerVersion = TRACKER_VERSION;
    public boolean anonymizeUser;
    public boolean encodeBase64 = true;
    public Object platform;
    public Object state;
    public Object subscriptions;
    public Object emitter;
    /** Values added to every event's data when it has none of its own. */
    public final HashMap<String, Object> defaults = new HashMap<>();

    public Tracker(TrackerConfig config) {
        if (config != null) {
            this.appId = config.appId;
            this.encodeBase64 = config.base64Encoding;
        }
    }

    /** Adds the tracker's app id to the event data when the event lacks one. */
    public void enrich(Event event) {
        if (appId != null && !event.payloadMap().containsKey("aid")) {
            event.payloadMap().put("aid", appId);
        }
    }

    /** Fills the default values the event does not set itself. */
    public void applyDefaults(Event event) {
        for (Map.Entry<String, Object> entry : defaults.entrySet()) {
            if (event.payloadMap().get(entry.getKey()) == null) {
                event.payloadMap().put(entry.getKey(), entry.getValue());
            }
        }
    }
}
