package common;

import java.util.ArrayList;

/**
 * A group of a grouped LRU map: its key, its values, and its neighbours in the ring of groups
 * (a new entry is a ring of its own).
 */
public class LinkedEntry {
    public final Poolable key;
    public ArrayList values;
    public LinkedEntry next;
    public LinkedEntry prev;

    public LinkedEntry() {
        this(null);
    }

    public LinkedEntry(Poolable key) {
        this.key = key;
        this.next = this;
        this.prev = this;
    }
}
