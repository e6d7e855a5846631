/*
 * Sampling config that keeps success and fail rates alongside the base rate and builds a
 * per-module map from a "metrics" array.
 */
package sampling;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import com.alibaba.mtl.appmonitor.repo.f_2;

import util.StringUtil;

public final class MetricSampling extends RepoSampling {
    public int failSampling;
    public String metricName;
    public int successSampling;

    public MetricSampling(f_2 info, int sampling) {
        super(info, sampling);
    }

    @Override
    public final void parseConfig(JSONObject config) {
        super.parseConfig(config);
        // Both rates default to the base rate. successSampling is read first, so if it is missing
        // both rates stay at that default.
        this.failSampling = this.sampling;
        this.successSampling = this.sampling;
        try {
            this.successSampling = config.getInt("successSampling");
            this.failSampling = config.getInt("failSampling");
        } catch (Exception e) {
        }
    }

    @Override
    public final void parseMetrics(JSONObject data) {
        parseConfig(data);
        parseModules(data);
        Map map = this.modules;
        // The map is emptied after parseModules, so afterwards it holds only modules from this
        // array. A missing "metrics" array throws and leaves the map empty.
        map.clear();
        try {
            JSONArray jsonArray = data.getJSONArray("metrics");
            if (jsonArray != null) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject js = jsonArray.getJSONObject(i);
                    String moduleName = js.getString("module");
                    if (StringUtil.isValid(moduleName)) {
                        ModuleSampling ms = (ModuleSampling) map.get(moduleName);
                        // Entries with the same module name share one object and each goes through
                        // parseModule on it. A new item gets success and fail rates equal to its
                        // own sampling.
                        if (ms == null) {
                            ModuleSamplingItem item = new ModuleSamplingItem(moduleName, 0);
                            ms = item;
                            item.failSampling = item.successSampling = ms.sampling;
                            map.put(moduleName, ms);
                        }
                        ms.parseModule(js);
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    @Override
    public final void setSampling(int sampling) {
        // Keeps all three rates equal.
        this.sampling = sampling;
        this.successSampling = sampling;
        this.failSampling = sampling;
    }
}
