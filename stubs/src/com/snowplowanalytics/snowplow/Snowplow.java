// Stand-in for the Snowplow Android tracker 2+ API (outside code that can't be had here): the registry of trackers by namespace.
package com.snowplowanalytics.snowplow;

import android.content.Context;

import com.snowplowanalytics.core.tracker.ServiceProvider;
import com.snowplowanalytics.snowplow.configuration.Configuration;
import com.snowplowanalytics.snowplow.configuration.NetworkConfiguration;
import com.snowplowanalytics.snowplow.controller.TrackerController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class Snowplow {

    private static final Map<String, ServiceProvider> serviceProviderInstances = new HashMap<>();
    private static ServiceProvider defaultServiceProvider;

    private Snowplow() {
    }

    /**
     * The tracker of the namespace: one already registered is reconfigured in place, else a new
     * one is made and registered (the first one also becomes the default).
     */
    public static synchronized TrackerController createTracker(Context context, String namespace,
            NetworkConfiguration network, Configuration... configurations) {
        ServiceProvider serviceProvider = serviceProviderInstances.get(namespace);
        if (serviceProvider != null) {
            List<Configuration> list = new ArrayList<>(Arrays.asList(configurations));
            list.add(network);
            serviceProvider.reset(list);
        } else {
            serviceProvider = new ServiceProvider(context, namespace, network, Arrays.asList(configurations));
            serviceProviderInstances.put(namespace, serviceProvider);
            if (defaultServiceProvider == null) {
                defaultServiceProvider = serviceProvider;
            }
        }
        return serviceProvider.getOrMakeTrackerController();
    }

}
