package event;

import java.util.HashMap;

/**
 * One analytics hit of the link SDK: its event id and properties.
 */
public class IssueInfoStore {
    private String eventId;
    private HashMap<String, String> properties;

    public String getEventId() {
        return eventId;
    }

    public HashMap<String, String> getProperties() {
        return properties;
    }
}
