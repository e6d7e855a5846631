// Stand-in for the Snowplow Android tracker 2+ API (outside code that can't be had here): the collector's scheme.
package com.snowplowanalytics.snowplow.network;

public enum Protocol {
    HTTP,
    HTTPS
}
