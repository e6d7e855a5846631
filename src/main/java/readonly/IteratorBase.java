/*
 * Walks a ReadOnlyList from index 0 upward, reading the list's size on each hasNext so the bound
 * follows the list, and refuses remove with UnsupportedOperationException.
 */
package readonly;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Forward iterator over a read-only list; remove is refused.
 */
public class IteratorBase implements Iterator {
    public final ReadOnlyList list;
    public int index;

    public IteratorBase(ReadOnlyList list) {
        this.list = list;
    }

    @Override
    public boolean hasNext() {
        return index < list.size();
    }

    @Override
    public Object next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        // The post-increment returns the element at the current index, then moves the cursor past
        // it.
        return list.get(index++);
    }

    @Override
    public void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
