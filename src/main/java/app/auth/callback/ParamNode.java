package app.auth.callback;

import java.util.Collection;
import java.util.HashMap;

/**
 * A node of a "name{a=1, b=2}" value list (next, name, value), or a named analytics event whose
 * properties are kept in a map (built with putString and putList).
 */
public class ParamNode {
    public Object next;
    public Object name;
    public Object value;
    public int kind;

    public String eventName;
    public HashMap<String, Object> properties;

    public ParamNode(int kind) {
        this.kind = kind;
    }

    public ParamNode(String eventName) {
        this.eventName = eventName;
        this.properties = new HashMap<String, Object>();
    }

    public ParamNode putString(String key, String value) {
        if (properties == null) {
            properties = new HashMap<String, Object>();
        }
        properties.put(key, value);
        return this;
    }

    public ParamNode putList(String key, Collection value) {
        if (properties == null) {
            properties = new HashMap<String, Object>();
        }
        properties.put(key, value);
        return this;
    }
}
