// Stand-in for the Snowplow Android tracker 2+ API (outside code that can't be had here): the legal basis of a consent record.
package com.snowplowanalytics.snowplow.util;

public enum Basis {
    CONSENT,
    CONTRACT,
    LEGAL_OBLIGATION,
    VITAL_INTERESTS,
    PUBLIC_TASK,
    LEGITIMATE_INTERESTS
}
