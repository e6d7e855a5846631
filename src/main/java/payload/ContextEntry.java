package payload;

import java.util.HashMap;

/**
 * One context sent with an event: its name and its data.
 */
public final class ContextEntry {
    public final String name;
    public final HashMap data;

    public ContextEntry(String name, HashMap data) {
        this.name = name;
        this.data = data;
    }
}
