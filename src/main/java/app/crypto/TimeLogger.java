/*
 * Measures wall-clock time since construction and logs it under the tag "kepler", only while
 * com.meizu.x.k_2.d is true.
 */
package app.crypto;

import app.util.CommonUtils;

public final class TimeLogger {
    public String tag;
    public long startTime;

    public TimeLogger(String tag) {
        if (!com.meizu.x.k_2.d) {
            return;
        }
        this.tag = tag;
        this.startTime = System.currentTimeMillis();
    }

    public final void log(String message) {
        if (!com.meizu.x.k_2.d) {
            return;
        }
        // The elapsed time is in milliseconds and is written between the tag and the message.
        CommonUtils.logDebug("kepler", this.tag + "消耗" + (System.currentTimeMillis() - this.startTime) + "  " + message);
    }
}
