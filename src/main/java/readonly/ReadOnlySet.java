package readonly;

import java.util.AbstractSet;
import java.util.Set;

import markers.CollectionMarker;

/**
 * size() is final and always defers to getSize(), which subclasses supply.
 */
public abstract class ReadOnlySet extends AbstractSet implements Set, CollectionMarker {
    public ReadOnlySet() {}

    @Override
    public final int size() {
        return getSize();
    }

    public abstract int getSize();

    public ReadOnlySet(int marker) {}
}
