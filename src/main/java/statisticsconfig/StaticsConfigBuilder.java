package statisticsconfig;

import android.content.Context;

import com.meizu.j0.b_2;

/**
 * Builder of the push statistics settings: the collector domain, the context, upload mode, event
 * group and log level.
 */
public final class StaticsConfigBuilder {
    public final String domain;
    public final Context context;
    public int mode;
    public b_2 group;
    public int groupValue;
    public int level;

    public StaticsConfigBuilder(String domain, Context context) {
        this.domain = domain;
        this.context = context;
    }
}
