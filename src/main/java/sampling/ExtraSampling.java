/*
 * Sampling config whose base rate seeds KeyedSampling entries read from an "extra" array.
 */
package sampling;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class ExtraSampling extends Sampling {
    public ArrayList extras;

    public ExtraSampling(int defaultSample) {
        super(defaultSample);
    }

    public void parseExtra(JSONObject config) {
        parseConfig(config);
        try {
            JSONArray extraConfigs = config.optJSONArray("extra");
            if (extraConfigs != null) {
                // Each entry starts from the base rate and then reads its own rate, so base 30
                // with [{sampling:5},{}] gives 5 and 30. Repeated calls append to the list, and a
                // bad element stops the loop.
                for (int i = 0; i < extraConfigs.length(); i++) {
                    JSONObject ConfigItem = extraConfigs.getJSONObject(i);
                    KeyedSampling ke = new KeyedSampling(this.sampling);
                    ke.filters = new HashMap();
                    if (this.extras == null) {
                        this.extras = new ArrayList();
                    }
                    this.extras.add(ke);
                    ke.parseConfig(ConfigItem);
                }
            }
        } catch (Exception e) {
        }
    }
}
