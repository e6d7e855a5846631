/*
 * Presents a linked list of ValueHolder objects as a list of their Processor values: get unwraps
 * the holder at an index and size counts holders.
 */
package app.request3;

import java.util.AbstractList;
import java.util.LinkedList;

public final class HolderList extends AbstractList {
    public final LinkedList items = new LinkedList();

    @Override // java.util.AbstractList, java.util.List
    public final Object get(int index) {
        return ((ValueHolder) this.items.get(index)).value;
    }

    @Override // java.util.AbstractCollection, java.util.Collection, java.util.List
    public final int size() {
        return this.items.size();
    }
}
