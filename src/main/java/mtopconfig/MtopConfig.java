package mtopconfig;

import mtopsdk.mtop.domain.EnvModeEnum;

/**
 * Settings of one mtop instance: the gateway environment it talks to.
 */
public final class MtopConfig {
    public volatile EnvModeEnum envMode = EnvModeEnum.ONLINE;
    public String instanceId;
}
