/*
 * Bidirectional iterator over a ReadOnlyList. It moves a cursor index both ways and rejects add
 * and set with UnsupportedOperationException.
 */
package readonly;

import java.util.ListIterator;
import java.util.NoSuchElementException;

public final class ReadOnlyListIterator extends IteratorBase implements ListIterator {
    public final ReadOnlyList source;

    public ReadOnlyListIterator(ReadOnlyList list, int index) {
        super(list);
        this.source = list;
        // The start index is checked against the list size before it becomes the cursor.
        ListRangeChecks.checkPositionIndex(index, list.size());
        this.index = index;
    }

    @Override
    public final void add(Object element) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override
    public final boolean hasPrevious() {
        return this.index > 0;
    }

    @Override
    public final int nextIndex() {
        return this.index;
    }

    @Override
    public final Object previous() {
        if (!hasPrevious()) {
            throw new NoSuchElementException();
        }
        // Steps back before reading, so from index 3, previous returns element 2 and leaves
        // nextIndex at 2.
        int previousIndex = this.index - 1;
        this.index = previousIndex;
        return this.source.get(previousIndex);
    }

    @Override
    public final int previousIndex() {
        // Returns -1 at the start of the list.
        return this.index - 1;
    }

    @Override
    public final void set(Object element) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
