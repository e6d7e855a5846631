package sampling;

import com.alibaba.mtl.appmonitor.repo.f_2;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Sampling config of one monitoring event type: its own rate and a rate per module (from the
 * "metrics" list of the config).
 */
public class RepoSampling extends Sampling {
    public final f_2 eventType;
    public final Map modules = new HashMap();

    public RepoSampling(f_2 eventType, int defaultSample) {
        super(defaultSample);
        this.eventType = eventType;
    }

    /** Reads the type's rate and its modules. */
    public void parseMetrics(JSONObject data) {
        parseConfig(data);
        parseModules(data);
    }

    /** Adds or updates a ModuleSampling for each entry of "metrics" that names a module. */
    public void parseModules(JSONObject data) {
        JSONArray metrics = data == null ? null : data.optJSONArray("metrics");
        if (metrics == null) {
            return;
        }
        for (int i = 0; i < metrics.length(); i++) {
            JSONObject item = metrics.optJSONObject(i);
            String module = item == null ? null : item.optString("module", null);
            if (module == null || module.trim().length() == 0) {
                continue;
            }
            ModuleSampling sampling = (ModuleSampling) modules.get(module);
            if (sampling == null) {
                sampling = new ModuleSampling(module, this.sampling);
                modules.put(module, sampling);
            }
            sampling.parseModule(item);
        }
    }

    public void setSampling(int sampling) {
        this.sampling = sampling;
    }
}
