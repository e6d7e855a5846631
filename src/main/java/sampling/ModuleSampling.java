package sampling;

import org.json.JSONObject;

/**
 * Sampling rate of one module of a monitoring event type.
 */
public class ModuleSampling extends Sampling {
    public final String module;

    public ModuleSampling(String module, int defaultSample) {
        super(defaultSample);
        this.module = module;
    }

    /** Reads the module's own "sampling" (the current rate stays when it is absent). */
    public void parseModule(JSONObject config) {
        parseConfig(config);
    }
}
