package config;

import android.content.Context;

import java.util.concurrent.atomic.AtomicBoolean;

import mtopsdk.mtop.domain.EnvModeEnum;

/**
 * Settings of one mtop instance: its id, environment, context, and whether its environment may
 * still be switched (once).
 */
public class InstanceConfig {
    public final String instanceId;
    public EnvModeEnum envMode = EnvModeEnum.ONLINE;
    public Context context;
    public final AtomicBoolean envSwitchAllowed = new AtomicBoolean(true);

    public InstanceConfig(String instanceId) {
        this.instanceId = instanceId;
    }
}
