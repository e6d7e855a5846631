// Stand-in for an Alibaba AppMonitor internal (outside code that can't be had here): under the name the app uses, the kinds of monitor events, each with its event id, on/off switch, sampling rate and upload interval.
package com.alibaba.mtl.appmonitor.repo;

public enum f_2 {
    ALARM(1, 10000),
    COUNTER(2, 10000),
    OFFLINE_COUNTER(3, 10000),
    STAT(4, 10000);

    private final int eventId;
    private boolean open = true;

    f_2(int eventId, int sampling) {
        this.eventId = eventId;
    }

    /** The event id of this kind. */
    public int a() {
        return eventId;
    }

    /** The kind with this event id, or null. */
    public static f_2 a(int eventId) {
        for (f_2 type : values()) {
            if (type.eventId == eventId) {
                return type;
            }
        }
        return null;
    }

    public boolean isOpen() {
        return open;
    }

    /** Sets the sampling rate (0 to 10000). */
    public void c(int sampling) {
    }

    public void setStatisticsInterval(int seconds) {
    }

}
