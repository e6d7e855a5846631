/*
 * Resolves the InstanceConfig for the default instance id. It returns the config of a registered
 * InstanceManager when there is one, and otherwise creates and caches a standalone config for that
 * id.
 */
package mtop;

import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;

import config.InstanceConfig;
import app.util.NetworkUtils;

public abstract class InstanceConfigs {
    public static final HashMap<String, InstanceConfig> configCache = new HashMap<>();

    public static InstanceConfig getConfig() {
        // NetworkUtils.isNotBlank on the literal "OPEN" picks the id; INNER is used only when that
        // check reports blank.
        String id = "OPEN";
        if (!NetworkUtils.isNotBlank("OPEN")) {
            id = "INNER";
        }
        ConcurrentHashMap<String, InstanceManager> instances = InstanceManager.instances;
        InstanceManager instance = instances.get(id);
        if (instance == null) {
            // Double-checked first under the InstanceManager class lock, then under this class's
            // lock, which guards configCache, a plain HashMap. A manager registered later wins
            // over the cached config on the next call.
            synchronized (InstanceManager.class) {
                instance = instances.get(id);
                if (instance == null) {
                    InstanceConfig config = configCache.get(id);
                    if (config == null) {
                        synchronized (InstanceConfigs.class) {
                            config = configCache.get(id);
                            if (config == null) {
                                config = new InstanceConfig(id);
                                configCache.put(id, config);
                            }
                        }
                    }
                    return config;
                }
            }
        }
        return instance.config;
    }
}
