// Stand-in for the Snowplow Android tracker 2+ API (outside code that can't be had here): a screen shown, by name, activity and fragment.
package com.snowplowanalytics.snowplow.event;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class ScreenView extends Event {

    private final String name;
    private final String id = UUID.randomUUID().toString();
    private String type;
    private String activityClassName;
    private String fragmentClassName;

    public ScreenView(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getActivityClassName() {
        return activityClassName;
    }

    public void setActivityClassName(String activityClassName) {
        this.activityClassName = activityClassName;
    }

    public String getFragmentClassName() {
        return fragmentClassName;
    }

    public void setFragmentClassName(String fragmentClassName) {
        this.fragmentClassName = fragmentClassName;
    }

    @Override
    public String getSchema() {
        return "iglu:com.snowplowanalytics.mobile/screen_view/jsonschema/1-0-0";
    }

    @Override
    public Map<String, Object> getDataPayload() {
        // Only name, id and type go in here; the library's screen view also sends the previous
        // screen's name, id and type and the transition type when known.
        Map<String, Object> data = new HashMap<>();
        data.put("name", name);
        data.put("id", id);
        if (type != null) data.put("type", type);
        return data;
    }

    @Override
    public String toString() {
        return "ScreenView{name=" + name + ", type=" + type + ", activity=" + activityClassName
                + ", fragment=" + fragmentClassName + "}";
    }
}
