package viewer;

import android.widget.ImageView;

import java.util.List;

/**
 * What the image viewer shows: the pictures, which one first, the view it opens from, the
 * background colour (0: black), and the open/close animations (0: none) with their duration.
 */
public class ViewerConfig {
    public int index;
    public int backgroundColor;
    public long duration;
    public ImageView imageView;
    public List<String> imageUrls;
    public boolean imageViewSameSize;
    public int animationIn;
    public int animationOut;
    public int imageViewWidth;
    public int imageViewHeight;
}
