package app.metrics;

/**
 * A measured value that is reported to monitoring.
 */
public interface Metric {
}
