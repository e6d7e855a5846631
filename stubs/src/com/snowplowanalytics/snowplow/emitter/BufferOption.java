// Stand-in for the Snowplow Android tracker 2+ API (outside code that can't be had here): how many events go in one request.
package com.snowplowanalytics.snowplow.emitter;

public enum BufferOption {
    Single(1),
    SmallGroup(10),
    LargeGroup(25);

    private final int code;

    BufferOption(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
