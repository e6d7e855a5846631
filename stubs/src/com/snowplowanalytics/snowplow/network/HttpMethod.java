// Stand-in for the Snowplow Android tracker 2+ API (outside code that can't be had here): how events are sent.
package com.snowplowanalytics.snowplow.network;

public enum HttpMethod {
    GET,
    POST
}
