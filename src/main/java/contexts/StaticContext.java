package contexts;

import java.util.ArrayList;
import java.util.List;

/**
 * A global context of the analytics tracker that adds the same entities to every event.
 */
public class StaticContext {
    public final List entities;

    public StaticContext(List entities) {
        this.entities = entities == null ? new ArrayList() : entities;
    }
}
