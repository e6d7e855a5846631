package common;

import android.widget.ImageView;

/**
 * The views of a recycled picture page: its image.
 */
public class ImageViewHolder {
    public ImageView imageView;
}
