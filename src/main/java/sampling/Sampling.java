/*
 * Holds a rate from the constructor; parseConfig replaces it only when a readable "sampling" value
 * exists.
 */
package sampling;

import org.json.JSONObject;

public abstract class Sampling {
    public int sampling;

    public Sampling(int defaultSample) {
        this.sampling = defaultSample;
    }

    public void parseConfig(JSONObject config) {
        try {
            this.sampling = config.getInt("sampling");
        } catch (Exception e) {
        }
    }
}
