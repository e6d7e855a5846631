package image.transform;

import com.bumptech.glide.load.resource.bitmap.CircleCrop;

/**
 * Crops an image to a circle (avatars).
 */
public class ImageTransform extends CircleCrop {
}
