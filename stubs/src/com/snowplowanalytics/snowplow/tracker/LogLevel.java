// Stand-in for the Snowplow Android tracker 2+ API (outside code that can't be had here): how much the tracker logs.
package com.snowplowanalytics.snowplow.tracker;

public enum LogLevel {
    OFF,
    ERROR,
    DEBUG,
    VERBOSE
}
