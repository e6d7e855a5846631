package item;

import android.content.Context;

/**
 * Helper that PartDetailActivity hands to its list adapter with the screen's context; the adapter
 * keeps it and draws its rows without it.
 */
public class ItemHelper {
    public final Context context;

    public ItemHelper(Context context) {
        this.context = context;
    }
}
