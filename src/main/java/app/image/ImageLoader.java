package app.image;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

/**
 * Loads a url into an image view with a placeholder that also stands for a failed load.
 */
public final class ImageLoader {
    private static final ImageLoader INSTANCE = new ImageLoader();

    public static ImageLoader getInstance() {
        return INSTANCE;
    }

    /** Keeps the image's aspect and crops it to the view. */
    public void loadImage(int placeholder, Context context, ImageView view, String url) {
        Glide.with(context).load(url).placeholder(placeholder).error(placeholder)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE).centerCrop().into(view);
    }

    /** As loadImage, without cross-fade. */
    public void load(int placeholder, Context context, ImageView view, String url) {
        Glide.with(context).load(url).placeholder(placeholder).error(placeholder)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE).dontAnimate().centerCrop().into(view);
    }
}
