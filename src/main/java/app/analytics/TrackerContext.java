package app.analytics;

/**
 * One tracker context entry: its tag and the data it carries.
 */
public final class TrackerContext {
    public final Object tag;
    public final Object data;

    public TrackerContext(Object tag, Object data) {
        this.tag = tag;
        this.data = data;
    }
}
