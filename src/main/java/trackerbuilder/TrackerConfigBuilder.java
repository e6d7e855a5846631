package trackerbuilder;

import com.meizu.p0.b_2;

/**
 * Builder of a statistics tracker: log level, worker threads and the settings it runs with.
 */
public final class TrackerConfigBuilder {
    public b_2 logLevel;
    public int threadCount = 2;
    public Object config;
}
