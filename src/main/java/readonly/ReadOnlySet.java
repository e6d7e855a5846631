/*
 * Set base whose size() delegates to the abstract getSize; subclasses supply getSize and iterator.
 * The int constructor ignores its argument.
 */
package readonly;

import java.util.AbstractSet;
import java.util.Set;

import kotlin.jvm.internal.markers.KMappedMarker;

public abstract class ReadOnlySet extends AbstractSet implements Set, KMappedMarker {
    public ReadOnlySet() {}

    @Override
    public final int size() {
        return getSize();
    }

    public abstract int getSize();

    public ReadOnlySet(int marker) {}
}
