/*
 * Subclass of AdapterBase that passes a TrackerConfig straight to the superclass constructor.
 */
package app.base.wrappers;

import core.AdapterBase;

import tracker.config.TrackerConfig;

public final class WrappedAdapter extends AdapterBase {
    public WrappedAdapter(TrackerConfig config) {
        super(config);
    }
}
