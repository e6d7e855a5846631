// Stand-in for the Snowplow Android tracker 2+ API (outside code that can't be had here): one tracker's settings and the parts built from them.
package com.snowplowanalytics.core.tracker;

import android.content.Context;

import com.snowplowanalytics.core.emitter.Emitter;
import com.snowplowanalytics.snowplow.configuration.Configuration;
import com.snowplowanalytics.snowplow.configuration.EmitterConfiguration;
import com.snowplowanalytics.snowplow.configuration.GlobalContextsConfiguration;
import com.snowplowanalytics.snowplow.configuration.NetworkConfiguration;
import com.snowplowanalytics.snowplow.configuration.TrackerConfiguration;
import com.snowplowanalytics.snowplow.controller.GlobalContextsController;
import com.snowplowanalytics.snowplow.controller.TrackerController;
import com.snowplowanalytics.snowplow.globalcontexts.GlobalContext;

import java.util.List;
import java.util.Map;

public class ServiceProvider {

    private final Context context;
    private final String namespace;
    private NetworkConfiguration networkConfiguration;
    private EmitterConfiguration emitterConfiguration;
    private TrackerConfiguration trackerConfiguration;
    private GlobalContextsController globalContextsController;
    private Emitter emitter;
    private TrackerController trackerController;

    public ServiceProvider(Context context, String namespace, NetworkConfiguration networkConfiguration,
                           List<Configuration> configurations) {
        this.context = context;
        this.namespace = namespace;
        this.networkConfiguration = networkConfiguration;
        processConfigurations(configurations);
    }

    /** Takes new settings; the parts are built again from them on next use. */
    public synchronized void reset(List<Configuration> configurations) {
        emitter = null;
        trackerController = null;
        globalContextsController = null;
        emitterConfiguration = null;
        trackerConfiguration = null;
        processConfigurations(configurations);
    }

    /**
     * Only network, emitter, tracker and global-contexts settings are read; any other
     * configuration type, such as subject or session settings, is skipped, unlike the real service
     * provider, which applies them.
     */
    private void processConfigurations(List<Configuration> configurations) {
        GlobalContextsController contexts = getGlobalContextsController();
        for (Configuration configuration : configurations) {
            if (configuration instanceof NetworkConfiguration) {
                networkConfiguration = (NetworkConfiguration) configuration;
            } else if (configuration instanceof EmitterConfiguration) {
                emitterConfiguration = (EmitterConfiguration) configuration;
            } else if (configuration instanceof TrackerConfiguration) {
                trackerConfiguration = (TrackerConfiguration) configuration;
            } else if (configuration instanceof GlobalContextsConfiguration) {
                for (Map.Entry<String, Object> entry
                        : ((GlobalContextsConfiguration) configuration).getContextGenerators().entrySet()) {
                    if (entry.getValue() instanceof GlobalContext) {
                        contexts.add(entry.getKey(), (GlobalContext) entry.getValue());
                    }
                }
            }
        }
        if (emitterConfiguration == null) emitterConfiguration = new EmitterConfiguration();
        if (trackerConfiguration == null) trackerConfiguration = new TrackerConfiguration(namespace);
    }

    public Context getContext() {
        return context;
    }

    public String getNamespace() {
        return namespace;
    }

    public NetworkConfiguration getNetworkConfiguration() {
        return networkConfiguration;
    }

    public EmitterConfiguration getEmitterConfiguration() {
        return emitterConfiguration;
    }

    public TrackerConfiguration getTrackerConfiguration() {
        return trackerConfiguration;
    }

    public synchronized GlobalContextsController getGlobalContextsController() {
        if (globalContextsController == null) {
            globalContextsController = new GlobalContextsController();
        }
        return globalContextsController;
    }

    /**
     * The emitter gets no byte limits or request callback from the emitter settings, unlike the
     * real service provider, which copies them across.
     */
    public synchronized Emitter getOrMakeEmitter() {
        if (emitter == null) {
            NetworkConfiguration network = networkConfiguration;
            EmitterConfiguration config = emitterConfiguration;
            Emitter made = new Emitter(context, network.getEndpoint());
            made.setHttpMethod(network.getMethod());
            if (network.getProtocol() != null) made.setRequestSecurity(network.getProtocol());
            if (network.getNetworkConnection() != null) {
                made.setNetworkConnection(network.getNetworkConnection());
                made.setCustomNetworkConnection(true);
            }
            made.setCustomPostPath(network.getCustomPostPath());
            made.setClient(network.getOkHttpClient());
            made.setCookieJar(network.getOkHttpCookieJar());
            if (network.getTimeout() != null) made.setEmitTimeout(network.getTimeout());
            made.setRequestHeaders(network.getRequestHeaders());
            made.setEmitRange(config.getEmitRange());
            made.setBufferOption(config.getBufferOption());
            made.setThreadPoolSize(config.getThreadPoolSize());
            made.setCustomRetryForStatusCodes(config.getCustomRetryForStatusCodes());
            made.setServerAnonymisation(config.getServerAnonymisation());
            made.setRetryFailedRequests(config.getRetryFailedRequests());
            made.setMaxEventStoreSize(config.getMaxEventStoreSize());
            emitter = made;
        }
        return emitter;
    }

    public synchronized TrackerController getOrMakeTrackerController() {
        if (trackerController == null) {
            trackerController = new TrackerController(this);
        }
        return trackerController;
    }
}
