/*
 * A view of a range of a ReadOnlyList that maps indexes by a fixed offset without copying
 * elements.
 */
package readonly;

import java.util.List;
import java.util.RandomAccess;

public final class ReadOnlySubList extends ReadOnlyList implements RandomAccess {
    public final int offset;
    public final ReadOnlyList source;
    public final int size;

    public ReadOnlySubList(ReadOnlyList source, int start, int end) {
        super(0);
        this.source = source;
        this.offset = start;
        ListRangeChecks.checkRangeIndexes(start, end, source.size());
        this.size = end - start;
    }

    @Override
    public final Object get(int index) {
        ListRangeChecks.checkElementIndex(index, this.size);
        // The index is checked against the view's size, then shifted: for a view starting at 2,
        // get(0) reads source element 2.
        return this.source.get(index + this.offset);
    }

    @Override
    public final int getSize() {
        return this.size;
    }

    @Override
    public final List subList(int start, int end) {
        ListRangeChecks.checkRangeIndexes(start, end, this.size);
        // Nested views point at the original source with summed offsets, so no extra layer builds
        // up: view [2,6) then subList(1,3) reads source [3,5).
        return new ReadOnlySubList(this.source, this.offset + start, this.offset + end);
    }
}
