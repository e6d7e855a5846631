package core;

import app.event.EventBuilder;

/**
 * Base of the SDK adapters: each keeps what it was built for (a tracker config, or an id), and
 * collects the fields of the event it sends.
 */
public abstract class AdapterBase extends EventBuilder {
    public final Object source;

    public AdapterBase(Object source) {
        this.source = source;
    }

    public AdapterBase(int id) {
        this.source = Integer.valueOf(id);
    }
}
