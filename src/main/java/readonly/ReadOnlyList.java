package readonly;

import java.util.AbstractList;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

import kotlin.jvm.internal.markers.KMappedMarker;

/**
 * Base of the read-only lists: size comes from getSize, iteration and sub-lists are views, and
 * every change is refused.
 */
public abstract class ReadOnlyList extends AbstractList implements KMappedMarker {
    /** The argument is not used (kept for the subclasses' constructors). */
    public ReadOnlyList(int unused) {
    }

    public abstract int getSize();

    @Override
    public final int size() {
        return getSize();
    }

    @Override
    public Iterator iterator() {
        return new IteratorBase(this);
    }

    @Override
    public ListIterator listIterator() {
        return new ReadOnlyListIterator(this, 0);
    }

    @Override
    public ListIterator listIterator(int index) {
        return new ReadOnlyListIterator(this, index);
    }

    @Override
    public List subList(int start, int end) {
        return new ReadOnlySubList(this, start, end);
    }
}
