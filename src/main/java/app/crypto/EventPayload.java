/*
 * Holds one usage record and turns it into the JSON object that Tracker sends inside an events
 * array. Callers fill the public fields directly, and toJson then maps each field to a short key.
 * equals and hashCode identify a record by its content, and count takes part in neither.
 */
package app.crypto;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public final class EventPayload
{
    public int count;
    public int day;
    public int hour;
    public String key;
    public String netType;
    public int time;
    
    /**
     * Each field goes under its own short key. A JSONException stops any further puts, and the
     * partly filled object is returned as it is.
     */
    public final JSONObject toJson() {
        final JSONObject jsonObject = new JSONObject();
        final double n = 0.0;
        try {
            jsonObject.put("_k", this.key);
            jsonObject.put("_c", this.count);
            jsonObject.put("_ct", this.time);
            jsonObject.put("_h", this.hour);
            jsonObject.put("_d", this.day);
            jsonObject.put("_nt", this.netType);
            if (!TextUtils.isEmpty(null)) {
                jsonObject.put("_sa", null);
            }
            jsonObject.put("_s", n);
            return jsonObject;
        }
        catch (JSONException ex) {
            return jsonObject;
        }
    }
    
    @Override
    public final boolean equals(final Object o) {
        return o != null && o instanceof EventPayload && (this.key == null) == (((EventPayload)o).key == null) && (this.key == null || this.key.equals(((EventPayload)o).key)) && this.time == ((EventPayload)o).time && this.hour == ((EventPayload)o).hour && this.day == ((EventPayload)o).day && (this.netType == null) == (((EventPayload)o).netType == null) && (this.netType == null || this.netType.equals(((EventPayload)o).netType));
    }
    
    @Override
    public final int hashCode() {
        // Mixes only key and time, and equals checks both, so equal records always hash alike.
        // Example: a null key gives 1, XOR 1 gives 0; time 100 then yields 100, and time 0 yields
        // 0 XOR 1 = 1.
        final int n = 1;
        int hash;
        if (this.key != null) {
            hash = this.key.hashCode();
        }
        else {
            hash = 1;
        }
        hash ^= n;
        if (this.time != 0) {
            return hash ^ this.time;
        }
        return hash ^ n;
    }
}
