/*
 * Sends the user to this app's notification settings. On Android 8.0 (API 26) and later it opens
 * the dedicated notification page for the package; on older versions it opens the app details
 * page. If starting the first page throws, it tries the app details page once more.
 */
package media;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

/**
 * Opens the system page where the user turns this app's notifications on.
 */
public final class MediaCaptureHelper {
    private MediaCaptureHelper() {
    }

    public static void openNotificationSettings(Activity activity) {
        if (activity == null) {
            return;
        }
        Intent intent;
        // Before API 26 ACTION_APP_NOTIFICATION_SETTINGS is unavailable, so older versions address
        // the details page with a package URI instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName());
        } else {
            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
        }
        try {
            activity.startActivity(intent);
        } catch (RuntimeException e) {
            // No settings page: fall back to the app details page.
            Intent details = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            details.setData(Uri.fromParts("package", activity.getPackageName(), null));
            try {
                // A second failure is swallowed, so the call returns with no page shown.
                activity.startActivity(details);
            } catch (RuntimeException ignored) {
            }
        }
    }
}
