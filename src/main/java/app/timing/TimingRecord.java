/*
 * A Metric with three mutable long fields for start, end and elapsed time.
 */
package app.timing;

import app.metrics.Metric;

public final class TimingRecord implements Metric {
    public long startTime;
    public long endTime;
    public long elapsedTime;
}
