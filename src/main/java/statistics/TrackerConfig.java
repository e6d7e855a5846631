/*
 * Copies the builder's six values into final fields at construction, so later changes to the
 * builder's mutable fields (mode, group, groupValue, level) don't reach an existing config.
 */
package statistics;

import android.content.Context;

import com.meizu.j0.b_2;

import statisticsconfig.StaticsConfigBuilder;

/**
 * Settings of the push statistics tracker, taken from its builder.
 */
public final class TrackerConfig {
    public final String domain;
    public final Context context;
    public final int mode;
    public final b_2 group;
    public final int groupValue;
    public final int level;

    /**
     * A null builder throws NullPointerException.
     */
    public TrackerConfig(StaticsConfigBuilder builder) {
        this.domain = builder.domain;
        this.context = builder.context;
        this.mode = builder.mode;
        this.group = builder.group;
        this.groupValue = builder.groupValue;
        this.level = builder.level;
    }
}
