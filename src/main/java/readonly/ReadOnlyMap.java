package readonly;

import java.util.Map;

import markers.CollectionMarker;

/**
 * Read-only map type that also exposes getSnapshot(), typed only as Object.
 */
public interface ReadOnlyMap extends Map, CollectionMarker {
    Object getSnapshot();
}
