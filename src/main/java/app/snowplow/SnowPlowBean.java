package app.snowplow;

import java.util.List;

/**
 * An analytics event to track, with the contexts sent along with it.
 */
public class SnowPlowBean {
    public List contexts;
}
