package mtop;

import mtopconfig.MtopConfig;

/**
 * Switches the gateway environment of one mtop instance; nothing here waits for an init or keeps
 * a count of the switches.
 */
public final class EnvSwitcher {
    public final String instanceId;
    public final MtopConfig config;

    public EnvSwitcher(String instanceId, MtopConfig config) {
        this.instanceId = instanceId;
        this.config = config;
    }

    public void awaitInit() {
    }

    public void refresh() {
    }
}
