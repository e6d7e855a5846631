/*
 * Holds one gallery view's ImageView in a public, mutable field.
 */
package gallery;

import android.widget.ImageView;

public final class GalleryHolder2 {
    public ImageView imageView;
}
