/*
 * Keeps one record's key/value map; setData swaps a null argument for a new empty map, and
 * toString prints the map.
 */
package record;

import java.util.HashMap;
import java.util.Map;

/**
 * One stored event: its key/value data.
 */
public final class StoreRecord {
    public Map data = new HashMap();

    public void setData(Map data) {
        this.data = data == null ? new HashMap() : data;
    }

    @Override
    public String toString() {
        return String.valueOf(data);
    }
}
