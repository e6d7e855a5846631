// Stand-in for the Snowplow Android tracker 2+ API (outside code that can't be had here): told how many events a send delivered.
package com.snowplowanalytics.snowplow.network;

public interface RequestCallback {

}
