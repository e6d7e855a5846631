/*
 * Contract for pointing a MediaMetadataRetriever at a data source passed as an untyped object.
 */
package image.resource;

import android.media.MediaMetadataRetriever;

public interface MetadataRetrieverSetter {
    void setDataSource(MediaMetadataRetriever mediaMetadataRetriever, Object obj);
}
