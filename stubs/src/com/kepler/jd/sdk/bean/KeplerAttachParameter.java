// Stand-in for JD Kepler (outside code that can't be had here): extra values passed along when a JD page is opened.
package com.kepler.jd.sdk.bean;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class KeplerAttachParameter implements Serializable {

    private final HashMap<String, String> values = new HashMap<>();

    public void putKeplerAttachParameter(String key, String value) {
        values.put(key, value);
    }

    public String get(String key) {
        return values.get(key);
    }

    public Map<String, String> toMap() {
        return new HashMap<>(values);
    }
}
