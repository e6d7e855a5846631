// Stand-in for the Snowplow Android tracker 2+ API (outside code that can't be had here): the common type of all tracker settings.
package com.snowplowanalytics.snowplow.configuration;

public interface Configuration {
}
