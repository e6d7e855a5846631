package sampling;

import org.json.JSONObject;

/**
 * Module sampling of metric events, with separate rates for successes and failures.
 */
public class ModuleSamplingItem extends ModuleSampling {
    public int successSampling;
    public int failSampling;

    public ModuleSamplingItem(String module, int defaultSample) {
        super(module, defaultSample);
        this.successSampling = defaultSample;
        this.failSampling = defaultSample;
    }

    /** Reads "sampling", then "successSampling" and "failSampling" (each defaults to sampling). */
    @Override
    public void parseModule(JSONObject config) {
        super.parseModule(config);
        successSampling = config.optInt("successSampling", sampling);
        failSampling = config.optInt("failSampling", sampling);
    }
}
