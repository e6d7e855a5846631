package image.resource;

import android.media.MediaMetadataRetriever;

/**
 * Sets the data source of a media retriever from a source (a file descriptor, a path, ...).
 */
public interface x_2 {

    void c(MediaMetadataRetriever retriever, Object source);
}
