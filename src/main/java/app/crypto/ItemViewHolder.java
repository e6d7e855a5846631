/*
 * Caches a row's label and icon views so ItemAdapter can skip repeated findViewById lookups.
 */
package app.crypto;

import android.widget.ImageView;
import android.widget.TextView;

public final class ItemViewHolder {
    public TextView label;
    public ImageView icon;
}
