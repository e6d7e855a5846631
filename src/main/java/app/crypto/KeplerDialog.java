/*
 * A plain Dialog built with a given theme, used by DialogBuilder and its button listener.
 */
package app.crypto;

import android.app.Dialog;
import android.content.Context;

public final class KeplerDialog extends Dialog {
    public KeplerDialog(Context context, int themeResId) {
        super(context, themeResId);
    }
}
