/*
 * Declares no methods; GalleryScrollListener casts its recycleListener of this type to
 * GalleryHolder.
 */
package com.braneza.voguemini.view;

public interface HolderCallback{
}
