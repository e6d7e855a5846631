/*
 * Sampling config that adds separate success and fail rates to the base rate and extras.
 */
package sampling;

import org.json.JSONObject;

import app.monitor.Logger;

public final class AlarmPointSampling extends ExtraSampling {
    public int failSampling;
    public int successSampling;

    public AlarmPointSampling(int sampleRate) {
        super(sampleRate);
    }

    @Override
    public final void parseExtra(JSONObject config) {
        super.parseExtra(config);
        this.failSampling = this.sampling;
        this.successSampling = this.sampling;
        // Both rates start at the base rate. successSampling is read first, so if it is missing
        // neither rate changes; {sampling:50, successSampling:80} gives success 80 and fail 50.
        try {
            this.successSampling = config.getInt("successSampling");
            this.failSampling = config.getInt("failSampling");
            Logger.log("AlarmMonitorPointSampling", "[updateSelfSampling]", config, "successSampling:", Integer.valueOf(this.successSampling), "failSampling", Integer.valueOf(this.failSampling));
        } catch (Exception e) {
        }
    }
}
