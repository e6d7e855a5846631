package app.navigation;

import android.content.Context;
import android.widget.Toast;

/**
 * Long toast telling the user which permission a feature needs.
 */
public final class PermissionToast {
    private PermissionToast() {
    }

    public static void show(Context context, String message) {
        if (context == null || message == null) {
            return;
        }
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }
}
