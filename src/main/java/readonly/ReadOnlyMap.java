/*
 * A Map type marked read-only for Kotlin that also exposes a snapshot object.
 */
package readonly;

import java.util.Map;

import kotlin.jvm.internal.markers.KMappedMarker;

public interface ReadOnlyMap extends Map, KMappedMarker {
    Object getSnapshot();
}
