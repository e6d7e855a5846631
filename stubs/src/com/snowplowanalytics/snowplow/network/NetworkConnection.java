// Stand-in for the Snowplow Android tracker 2+ API (outside code that can't be had here): a way to reach the collector.
package com.snowplowanalytics.snowplow.network;

public interface NetworkConnection {

    String getUri();
}
