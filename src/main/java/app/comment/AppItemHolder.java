/*
 * Caches the image and two text views of one recommended-app row so the row can be reused.
 */
package app.comment;

import android.widget.ImageView;
import android.widget.TextView;

public final class AppItemHolder {
    public ImageView image;
    public TextView name;
    public TextView desc;
}
