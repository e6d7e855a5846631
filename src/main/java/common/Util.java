/*
 * Shows short toasts, skipping the toast silently when the context is null.
 */
package common;

import android.content.Context;
import android.widget.Toast;

/**
 * Small UI helpers.
 */
public final class Util {

    /**
     * The private constructor keeps this a static-only helper.
     */
    private Util() {
    }

    public static void showToast(Context context, String message) {
        if (context != null) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        }
    }
}
